// Stand-in for the host platform: a separator line with a caption.
package com.intellij.ui;

import javax.swing.JComponent;

public class SeparatorWithText extends JComponent {
  private String caption;

  public String getCaption() { return caption; }
  public void setCaption(String caption) { this.caption = caption; }
  public void setCaptionCentered(boolean centered) {}
}
