/*
 * Defines a Swing action named at construction that keeps a HelpActionsProvider; its
 * actionPerformed always throws IllegalStateException, so triggering it from any bound button or
 * menu raises that exception.
 */
package com.intellij.ide.remote.session;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

public class ClearAction extends AbstractAction {
  private final HelpActionsProvider provider;
  public ClearAction(HelpActionsProvider provider, String name) {
    super(name);
    this.provider = provider;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    throw new IllegalStateException("ClearAction: the help actions run through hidden calls");
  }
}
