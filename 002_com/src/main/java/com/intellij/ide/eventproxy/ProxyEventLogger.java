/*
 * An empty class that has no logger field and no logging methods.
 */
package com.intellij.ide.eventproxy;

public class ProxyEventLogger {
}
