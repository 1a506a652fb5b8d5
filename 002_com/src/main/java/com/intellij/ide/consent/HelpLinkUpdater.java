package com.intellij.ide.consent;

import com.intellij.ui.components.ActionLink;

/** Keeps the consent panel's help link up to date with the panel's state. */
public class HelpLinkUpdater {
  private final ConsentPanel panel;
  private final ActionLink link;

  public HelpLinkUpdater(ConsentPanel panel, ActionLink link) {
    this.panel = panel;
    this.link = link;
  }

  public ActionLink getLink() { return link; }
}
