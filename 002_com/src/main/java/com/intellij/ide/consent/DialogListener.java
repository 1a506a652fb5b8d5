package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Cancels the consent dialog when its window is closed. */
public class DialogListener extends WindowAdapter {
  private final DialogWrapper dialog;

  public DialogListener(DialogWrapper dialog) { this.dialog = dialog; }

  @Override
  public void windowClosing(WindowEvent e) { dialog.doCancelAction(); }
}
