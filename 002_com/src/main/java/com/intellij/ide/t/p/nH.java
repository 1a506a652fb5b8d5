package com.intellij.ide.t.p;

public class nH {
}
