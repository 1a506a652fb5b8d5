/*
 * A JPanel for the actions a consent allows. It keeps the consent settings and a key, and exposes
 * only the settings through getSettings.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.consent.ConsentSettings;
import javax.swing.JPanel;

/** The panel of the actions a consent allows. */
public class ActionPanel extends JPanel {
  private final ConsentSettings settings;
  private final long key;

  public ActionPanel(ConsentSettings settings, long key) {
    this.settings = settings;
    this.key = key;
  }

  public ConsentSettings getSettings() { return settings; }
}
