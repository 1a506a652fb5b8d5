package com.intellij.ide.consent;

import java.awt.CardLayout;
import javax.swing.JPanel;

/** Shows a card of the consent panel by the card's name. */
public class CardSwitcher implements CardListener {
  private final ConsentPanel panel;
  private final CardLayout layout;
  private final JPanel cards;

  public CardSwitcher(ConsentPanel panel, CardLayout layout, JPanel cards) {
    this.panel = panel;
    this.layout = layout;
    this.cards = cards;
  }

  @Override
  public void cardShown(CardKind kind) { layout.show(cards, kind.name()); }
}
