/*
 * Toggles a details pane in the subscription tips panel each time a link is activated. The shown
 * state lives in an AtomicBoolean that can be shared with other holders.
 */
package com.intellij.ide.dialogs;

import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Shows or hides the subscription tips' details when their link is activated. */
public class DetailsToggleListener implements HyperlinkListener {
  private final SubscriptionTipsPanel panel;
  private final AtomicBoolean shown;
  private final JEditorPane details;

  public DetailsToggleListener(SubscriptionTipsPanel panel, AtomicBoolean shown, JEditorPane details) {
    this.panel = panel;
    this.shown = shown;
    this.details = details;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    // The next state comes from the shared flag rather than from the pane's visibility, so all
    // holders of the flag agree on it. For example, false flips to true and the pane is shown.
    boolean show = !shown.get();
    shown.set(show);
    details.setVisible(show);
    // Revalidate so the panel lays itself out again around the pane's changed size.
    panel.revalidate();
  }
}
