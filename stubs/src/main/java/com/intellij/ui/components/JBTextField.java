// Stand-in for the host platform: a text field with an empty-text hint.
package com.intellij.ui.components;

import javax.swing.JTextField;

public class JBTextField extends JTextField {
  private final com.intellij.util.ui.StatusText emptyText = new com.intellij.util.ui.StatusText();

  public JBTextField() { super(); }
  public JBTextField(String text) { super(text); }
  public JBTextField(int columns) { super(columns); }

  /** The text shown while the field is empty. */
  public com.intellij.util.ui.StatusText getEmptyText() { return emptyText; }
}
