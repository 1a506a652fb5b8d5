package com.intellij.ide.codewithme.permissions;

import java.awt.CardLayout;
import javax.swing.JPanel;

/** A panel that shows one of its cards at a time. */
public class CardPanel extends JPanel {
  public CardPanel() { super(new CardLayout()); }

  public void show(String name) { ((CardLayout) getLayout()).show(this, name); }
}
