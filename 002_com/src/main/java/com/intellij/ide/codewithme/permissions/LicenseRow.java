package com.intellij.ide.codewithme.permissions;

import com.intellij.ide.dialogs.LicenseContext;
import javax.swing.JPanel;

/** A row of the sharing panel that shows the host's licence context. */
public class LicenseRow extends JPanel {
  private final long key;
  private final LicenseContext context;

  public LicenseRow(long key, LicenseContext context) {
    this.key = key;
    this.context = context;
  }

  public LicenseContext getContext() { return context; }
}
