/*
 * An empty interface, the type that x.t(long, String) returns.
 */
package com.intellij.t.n;

public interface n {
}
