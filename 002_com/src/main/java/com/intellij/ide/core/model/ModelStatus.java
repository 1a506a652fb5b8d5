/*
 * An empty class in the core model package that holds no state.
 */
package com.intellij.ide.core.model;

public class ModelStatus {
}
