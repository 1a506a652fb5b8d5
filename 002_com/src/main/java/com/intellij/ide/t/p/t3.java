package com.intellij.ide.t.p;

public class t3 {
}
