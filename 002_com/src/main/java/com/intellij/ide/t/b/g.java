/*
 * Declares an empty class that carries no data and defines no behaviour.
 */
package com.intellij.ide.t.b;

public class g {
}
