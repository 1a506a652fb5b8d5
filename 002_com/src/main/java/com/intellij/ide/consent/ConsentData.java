package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import javax.swing.JCheckBox;

/** The check box of a consent: its text is the consent's name, its state whether the consent is given. */
public class ConsentData extends JCheckBox {
  private final Consent consent;
  private final long key;

  public ConsentData(Consent consent, long key) {
    super(consent.getName(), consent.isAccepted());
    this.consent = consent;
    this.key = key;
  }

  public Consent getConsent() { return consent; }

  /** The consent as the user has set it. */
  public Consent getResult() { return consent.derive(isSelected()); }
}
