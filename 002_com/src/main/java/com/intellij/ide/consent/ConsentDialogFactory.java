/*
 * A DialogWrapper that cannot be a parent dialog. It stores the consent settings, request info, a
 * key and a session id, and shows an empty centre panel.
 */
package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog of the consent settings. */
public class ConsentDialogFactory extends DialogWrapper {
  private final ConsentSettings settings;
  private final ConsentRequestInfo requestInfo;
  private final long key;
  private final String sessionId;

  public ConsentDialogFactory(ConsentSettings settings, ConsentRequestInfo requestInfo, long key, String sessionId) {
    super(false);
    this.settings = settings;
    this.requestInfo = requestInfo;
    this.key = key;
    this.sessionId = sessionId;
    // DialogWrapper's init builds the content by calling createCenterPanel, so it runs only after
    // every field is assigned.
    init();
  }

  @Override
  protected JComponent createCenterPanel() { return new JPanel(); }
}
