package com.intellij.ide.t;

public class B {
}
