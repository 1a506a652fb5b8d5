/*
 * Declares an empty class that holds no state and defines no methods.
 */
package com.intellij.ide.t.t.t;

public class D {
}
