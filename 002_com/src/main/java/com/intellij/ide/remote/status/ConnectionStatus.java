/*
 * Declares an empty class that holds no state and defines no methods.
 */
package com.intellij.ide.remote.status;

public class ConnectionStatus {
}
