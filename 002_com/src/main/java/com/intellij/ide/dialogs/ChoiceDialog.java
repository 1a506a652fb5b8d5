/*
 * A DialogWrapper that builds one button per entry of the options array. Pressing a button closes
 * the dialog with that option's index as the exit code, and cancelling closes it with -1. The
 * centre shows the message beside the icon.
 */
package com.intellij.ide.dialogs;

import com.intellij.openapi.ui.DialogWrapper;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A message dialog with a choice of buttons; its exit code is the index of the chosen one, or -1 when it is dismissed. */
public class ChoiceDialog extends DialogWrapper {
  private final String message;
  private final String[] options;
  private final long key;
  private final int defaultOption;
  private final Icon icon;

  public ChoiceDialog(Component parent, String title, String message, String[] options, long key, int defaultOption, Icon icon) {
    super(parent, false);
    this.message = message;
    this.options = options;
    this.key = key;
    this.defaultOption = defaultOption;
    this.icon = icon;
    setTitle(title);
    // init calls createActions and createCenterPanel, which read options, message and icon, so it
    // must run after those fields are set.
    init();
  }

  public String[] getOptions() { return options; }

  @Override
  protected Action[] createActions() {
    Action[] actions = new Action[options.length];
    for (int i = 0; i < options.length; i++) {
      // A per-iteration copy lets each action capture its own index. With options {"Yes","No"},
      // Yes closes the dialog with 0 and No closes it with 1.
      int exitCode = i;
      actions[i] = new AbstractAction(options[i]) {
        @Override public void actionPerformed(ActionEvent e) { close(exitCode); }
      };
    }
    return actions;
  }

  /**
   * Escape and the window's close box both come through here, so they yield -1 and never a button
   * index.
   */
  @Override
  public void doCancelAction() { close(-1); }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(message, icon, JLabel.LEADING), BorderLayout.CENTER);
    return panel;
  }
}
