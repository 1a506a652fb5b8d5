package com.intellij.ide.consent;

/** A listener of the consent panel's model, registered with it through resolved calls. */
public class StateListener {
  private final ConsentPanel panel;

  public StateListener(ConsentPanel panel) { this.panel = panel; }

  public ConsentPanel getPanel() { return panel; }
}
