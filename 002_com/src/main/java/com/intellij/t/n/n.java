package com.intellij.t.n;

public class n {
}
