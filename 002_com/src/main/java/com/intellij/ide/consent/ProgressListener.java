package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/** A listener of the consent model that shows or hides the progress box. */
public class ProgressListener {
  private final ConsentPanel panel;
  private final JBBox box;

  public ProgressListener(ConsentPanel panel, JBBox box) {
    this.panel = panel;
    this.box = box;
  }
}
