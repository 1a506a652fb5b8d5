package com.intellij.ide.consent;

import javax.swing.JButton;

/** A service button of the consent panel. */
public class ServiceButton extends JButton {
  private final ConsentPanel panel;

  public ServiceButton(ConsentPanel panel) { this.panel = panel; }
}
