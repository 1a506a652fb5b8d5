/*
 * An empty class that ComponentModel and ConnectionInfo take as their context type.
 */
package com.intellij.ide.remote;

public class ActionContext2 {
}
