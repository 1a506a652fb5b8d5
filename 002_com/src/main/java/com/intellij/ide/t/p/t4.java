package com.intellij.ide.t.p;

/** The marker the product-info provider stores when it starts. */
public class t4 {
}
