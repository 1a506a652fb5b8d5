/*
 * Declares an empty class that carries no data and defines no behaviour.
 */
package com.intellij.ide.remote.session;

public class w {
}
