/*
 * Declares a subclass of EntryDescriptor that adds no fields or methods.
 */
package com.intellij.ide.remote.session;

public class ForeignDescriptor extends EntryDescriptor {
}
