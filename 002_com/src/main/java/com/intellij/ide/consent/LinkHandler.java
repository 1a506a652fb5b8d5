/*
 * A hyperlink listener for the consent text pane. It opens activated links in the browser and
 * ignores the entered and exited events that hovering produces.
 */
package com.intellij.ide.consent;

import com.intellij.ide.BrowserUtil;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens the links of the consent text in the browser. */
public class LinkHandler implements HyperlinkListener {
  private final ConsentPanel panel;
  private final JEditorPane pane;

  public LinkHandler(ConsentPanel panel, JEditorPane pane) {
    this.panel = panel;
    this.pane = pane;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      // When the href is not a valid URL, getURL is null, so the raw href description is handed to
      // the browser instead.
      BrowserUtil.browse(e.getURL() != null ? e.getURL().toExternalForm() : e.getDescription());
    }
  }
}
