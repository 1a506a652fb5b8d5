/*
 * A member-less class and a different type from the remote package's ConnectionInfo interface.
 */
package com.intellij.ide.codewithme;

public class ConnectionInfo {
}
