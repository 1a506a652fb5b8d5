// Stand-in for the host platform: Swing helpers: an HTML viewer pane.
package com.intellij.util.ui;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLEditorKit;

public final class SwingHelper {
  private SwingHelper() {}

  public static class HtmlViewerBuilder {
    private boolean carryTextOver;

    public HtmlViewerBuilder setCarryTextOver(boolean value) { carryTextOver = value; return this; }

    public JEditorPane create() {
      JEditorPane pane = new JEditorPane();
      pane.setEditorKit(new HTMLEditorKit());
      pane.setEditable(false);
      pane.setOpaque(false);
      return pane;
    }
  }

  /**
   * Ignores the colour argument, which the host's version applies as the text colour.
   */
  public static void setHtml(JEditorPane pane, String html, java.awt.Color color) { pane.setText(html); }
}
