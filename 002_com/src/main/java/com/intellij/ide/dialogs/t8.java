/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.intellij.ide.dialogs;

public class t8 {
}
