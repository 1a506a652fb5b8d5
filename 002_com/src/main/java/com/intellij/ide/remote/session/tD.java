/*
 * Declares an interface with no methods of its own.
 */
package com.intellij.ide.remote.session;

public interface tD {
}
