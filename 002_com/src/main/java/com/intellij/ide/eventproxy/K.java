/*
 * Declares a class with no members in the event proxy package.
 */
package com.intellij.ide.eventproxy;

public class K {
}
