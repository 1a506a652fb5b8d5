/*
 * A non-parent dialog that asks for one consent. Its centre is a label showing the consent's text,
 * or the given name when the consent is null.
 */
package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** The dialog that asks for one consent. */
public class ConsentDialogWrapper extends DialogWrapper {
  private final String name;
  private final Consent consent;
  private final long key;

  public ConsentDialogWrapper(String name, Consent consent, long key) {
    super(false);
    this.name = name;
    this.consent = consent;
    this.key = key;
    init();
  }

  /**
   * For example, new ConsentDialogWrapper("Stats", null, k) shows the label Stats.
   */
  @Override
  protected JComponent createCenterPanel() { return new JLabel(consent != null ? consent.getText() : name); }
}
