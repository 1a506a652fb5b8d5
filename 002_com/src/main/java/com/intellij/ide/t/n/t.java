/*
 * Declares an empty class with no fields, constructors of its own or methods.
 */
package com.intellij.ide.t.n;

public class t {
}
