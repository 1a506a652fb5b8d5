/*
 * A public class that declares no members and carries no state.
 */
package com.intellij.ide.remote.proxy;

public class ConsentContext {
}
