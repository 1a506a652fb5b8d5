package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import javax.swing.JButton;
import javax.swing.JEditorPane;

/** A listener of the consent model that updates the input card (text, code field and button). */
public class InputStateListener {
  private final ConsentPanel panel;
  private final JEditorPane body;
  private final JBTextField field;
  private final JButton button;

  public InputStateListener(ConsentPanel panel, JEditorPane body, JBTextField field, JButton button) {
    this.panel = panel;
    this.body = body;
    this.field = field;
    this.button = button;
  }
}
