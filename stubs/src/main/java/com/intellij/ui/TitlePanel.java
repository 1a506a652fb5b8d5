// Stand-in for the host platform's title panel of a popup: a caption with a text and an icon (regular and inactive).
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JLabel;

public class TitlePanel extends CaptionPanel {
  private final JLabel label = new JLabel();
  private final Icon regular;
  private final Icon inactive;

  public TitlePanel(Icon regular, Icon inactive) {
    this.regular = regular;
    this.inactive = inactive;
    label.setIcon(regular);
    add(label);
  }

  public void setText(String text) { label.setText(text); }
  public String getText() { return label.getText(); }
}
