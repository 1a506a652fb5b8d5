package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import java.awt.event.KeyAdapter;

/** Listens to the keys typed into the consent code field. */
public class CodeKeyListener extends KeyAdapter {
  private final ConsentPanel panel;
  private final JBTextField field;

  public CodeKeyListener(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }
}
