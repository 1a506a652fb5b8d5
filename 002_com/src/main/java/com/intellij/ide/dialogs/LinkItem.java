/*
 * An empty class; ConnectionInfo's getSettings and getPresenter return it.
 */
package com.intellij.ide.dialogs;

public class LinkItem {
}
