// Stand-in for the host platform: a text field with an empty-text hint.
package com.intellij.ui.components;

import javax.swing.JTextField;

public class JBTextField extends JTextField {
  private String emptyText = "";

  public JBTextField() { super(); }
  public JBTextField(String text) { super(text); }
  public JBTextField(int columns) { super(columns); }

  public String getEmptyTextValue() { return emptyText; }
  public void setEmptyTextValue(String text) { emptyText = text; }
}
