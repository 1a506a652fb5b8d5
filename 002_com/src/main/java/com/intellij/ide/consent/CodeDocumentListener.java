/*
 * A DocumentListener bound to the consent panel and its code field. Its three callbacks have empty
 * bodies, so edits to the field's text trigger nothing through this class.
 */
package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Listens to changes of the consent code field's text. */
public class CodeDocumentListener implements DocumentListener {
  private final ConsentPanel panel;
  private final JBTextField field;

  public CodeDocumentListener(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override public void insertUpdate(DocumentEvent e) {}
  @Override public void removeUpdate(DocumentEvent e) {}
  @Override public void changedUpdate(DocumentEvent e) {}
}
