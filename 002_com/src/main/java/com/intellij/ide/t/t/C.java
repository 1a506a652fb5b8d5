package com.intellij.ide.t.t;

/** The presenter of the licence dialog's panel. */
public class C {
}
