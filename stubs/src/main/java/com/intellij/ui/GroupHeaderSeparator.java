// Stand-in for the host platform: a list group's header separator with a caption.
package com.intellij.ui;

import java.awt.Insets;
import javax.swing.JComponent;

/**
 * Paints nothing, unlike the platform's separator, which draws its caption and line.
 */
public class GroupHeaderSeparator extends JComponent {
  private final Insets labelInsets;
  private String caption;
  private boolean hideLine;

  public GroupHeaderSeparator(Insets labelInsets) { this.labelInsets = labelInsets; }

  public Insets getLabelInsets() { return labelInsets; }
  public void setCaption(String caption) { this.caption = caption; }
  public String getCaption() { return caption; }
  private boolean captionCentered = true;
  public void setCaptionCentered(boolean centered) { captionCentered = centered; }
  public boolean isCaptionCentered() { return captionCentered; }
  public void setHideLine(boolean hideLine) { this.hideLine = hideLine; }
  public boolean isHideLine() { return hideLine; }
}
