// Stand-in for the host platform's "new item" popup panel: a name field above a list of kinds, and the action that
// applies the choice.
package com.intellij.ide.ui.newItemPopup;

import com.intellij.util.Consumer;
import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewItemSimplePopupPanel extends JPanel {
  protected final JTextField myTextField = new JTextField();
  protected Consumer<? super InputEvent> myApplyAction;

  public NewItemSimplePopupPanel() {
    super(new BorderLayout());
    add(myTextField, BorderLayout.NORTH);
  }

  public Consumer<? super InputEvent> getApplyAction() { return myApplyAction; }
  public void setApplyAction(Consumer<? super InputEvent> applyAction) { myApplyAction = applyAction; }
  public JTextField getTextField() { return myTextField; }
}
