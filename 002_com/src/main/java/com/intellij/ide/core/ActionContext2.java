/*
 * An empty class, a separate type from the remote and code-with-me ActionContext2 classes.
 */
package com.intellij.ide.core;

public class ActionContext2 {
}
