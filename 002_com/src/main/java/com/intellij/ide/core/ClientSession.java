/*
 * An empty class, unlike the remote and collab ClientSession classes, which keep static switches.
 */
package com.intellij.ide.core;

public class ClientSession {
}
