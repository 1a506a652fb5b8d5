/*
 * An interface with no methods, so it serves just as a type.
 */
package com.intellij.remote.session;

public interface SessionState {
}
