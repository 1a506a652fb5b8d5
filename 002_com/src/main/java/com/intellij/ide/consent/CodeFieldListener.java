package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

/** A listener of the consent model that updates the code field. */
public class CodeFieldListener {
  private final ConsentPanel panel;
  private final JBTextField field;

  public CodeFieldListener(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }
}
