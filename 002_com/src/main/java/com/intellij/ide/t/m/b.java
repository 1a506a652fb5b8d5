/*
 * Declares an empty class that holds no state and defines no methods.
 */
package com.intellij.ide.t.m;

public class b {
}
