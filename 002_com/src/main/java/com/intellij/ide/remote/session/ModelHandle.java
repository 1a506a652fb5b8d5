/*
 * Declares a subclass of SessionNode that adds no fields or methods.
 */
package com.intellij.ide.remote.session;

public class ModelHandle extends SessionNode {
}
