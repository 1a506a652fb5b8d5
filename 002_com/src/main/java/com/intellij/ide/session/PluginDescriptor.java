/*
 * Declares an empty class; SessionInfo keeps an instance of it.
 */
package com.intellij.ide.session;

public class PluginDescriptor {
}
