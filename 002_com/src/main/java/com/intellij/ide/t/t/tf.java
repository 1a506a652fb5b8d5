/*
 * Shows its message as a single JLabel in a DialogWrapper; passing false to super means this
 * dialog cannot be the parent of other dialogs.
 */
package com.intellij.ide.t.t;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** A dialog that shows a message. */
public class tf extends DialogWrapper {
  private final String message;
  private final long key;

  public tf(String message, long key) {
    super(false);
    this.message = message;
    this.key = key;
    // init() builds the content through createCenterPanel, so message must be assigned before this
    // call or the label would be built from null.
    init();
  }

  @Override
  protected JComponent createCenterPanel() { return new JLabel(message); }
}
