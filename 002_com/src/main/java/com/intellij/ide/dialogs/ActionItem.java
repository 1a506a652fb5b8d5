package com.intellij.ide.dialogs;

/** An action of a parsed notification: its text and the link it opens. */
public class ActionItem {
  private final String text;
  private final String value;

  public ActionItem(String text, String value) {
    this.text = text;
    this.value = value;
  }

  public String getText() { return text; }
  public String getValue() { return value; }
}
