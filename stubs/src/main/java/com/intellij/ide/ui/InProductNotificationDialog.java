// Stand-in for the host platform: the in-product notification dialog.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class InProductNotificationDialog extends com.intellij.openapi.ui.DialogWrapper {
  private final Object model;
  private final Object timestamp;

  public InProductNotificationDialog(Project project, Object model, Object timestamp) {
    super(project, false);
    this.model = model;
    this.timestamp = timestamp;
    init();
  }

  /** Whether in-product notifications are on (property `ide.in.product.notifications`, on by default). */
  public static boolean enabled() { return Boolean.parseBoolean(System.getProperty("ide.in.product.notifications", "true")); }

  @Override protected JComponent createCenterPanel() { return new JLabel(String.valueOf(model)); }

  /** Runs what the chosen button asks for (nothing when it was cancelled). */
  public void handleAction() {}
}
