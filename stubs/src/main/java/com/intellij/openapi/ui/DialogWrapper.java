// Stand-in for the host platform: a dialog with a centre panel and a row of buttons (OK/Cancel unless a subclass gives its own actions); it is shown as a modal Swing dialog (in a headless JVM it records that it was shown and stays closed with the cancel code).
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  public static final int NEXT_USER_EXIT_CODE = 2;

  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private final JRootPane rootPane = new JRootPane();
  private final Map<Action, JButton> buttons = new HashMap<>();
  private final Disposable disposable = Disposer.newDisposable("DialogWrapper");
  private final Action okAction = new AbstractAction("OK") {
    @Override public void actionPerformed(ActionEvent e) { doOKAction(); }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    @Override public void actionPerformed(ActionEvent e) { doCancelAction(); }
  };
  private String title = "";
  private boolean resizable = true;
  private int exitCode = CANCEL_EXIT_CODE;
  private boolean shown;
  private JDialog window;

  /**
   * The constructors ignore their arguments, so the window gets no owner; the platform's
   * DialogWrapper uses the given project or component to choose its parent window.
   */
  protected DialogWrapper(boolean canBeParent) {}
  protected DialogWrapper(Project project) {}
  protected DialogWrapper(Project project, boolean canBeParent) {}
  protected DialogWrapper(Component parent, boolean canBeParent) {}

  protected abstract JComponent createCenterPanel();

  protected void init() {
    contentPanel.removeAll();
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center, BorderLayout.CENTER);
    List<JButton> right = new ArrayList<>();
    for (Action action : createActions()) right.add(getButtonFor(action));
    contentPanel.add(createSouthPanel(List.of(), right, false), BorderLayout.SOUTH);
    Border border = createContentPaneBorder();
    if (border != null) contentPanel.setBorder(border);
    rootPane.setContentPane(contentPanel);
  }

  /** The actions shown as the dialog's buttons, in order. */
  protected Action[] createActions() { return new Action[] {okAction, cancelAction}; }

  private JButton getButtonFor(Action action) { return buttons.computeIfAbsent(action, JButton::new); }

  protected JPanel createSouthPanel(List<? extends JButton> leftButtons, List<? extends JButton> rightButtons, boolean hasHelpAction) {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
    leftButtons.forEach(left::add);
    JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    rightButtons.forEach(right::add);
    panel.add(left, BorderLayout.WEST);
    panel.add(right, BorderLayout.EAST);
    return panel;
  }

  protected Border createContentPaneBorder() { return null; }

  /** The border the platform gives a dialog's content. */
  protected Border createDefaultBorder() { return javax.swing.BorderFactory.createEmptyBorder(8, 12, 8, 12); }

  public void setSize(int width, int height) {
    Window w = getWindow();
    if (w != null) w.setSize(width, height); else rootPane.setSize(width, height);
  }

  public JButton getButton(Action action) { return buttons.get(action); }
  public Action getOKAction() { return okAction; }
  public Action getCancelAction() { return cancelAction; }
  protected void setOKButtonText(String text) { okAction.putValue(Action.NAME, text); }
  protected void setCancelButtonText(String text) { cancelAction.putValue(Action.NAME, text); }

  public void setTitle(String title) { this.title = title; if (window != null) window.setTitle(title); }
  public String getTitle() { return title; }
  public void setResizable(boolean resizable) { this.resizable = resizable; if (window != null) window.setResizable(resizable); }
  public JComponent getContentPanel() { return contentPanel; }
  public JRootPane getRootPane() { return rootPane; }

  /** The dialog's window; created on first use (a headless JVM has none). */
  public Window getWindow() {
    // The window exists only when the JVM has a screen, so in a headless JVM show() sets the shown
    // flag and does nothing else. The dialog then stays unclosed, with the cancel exit code.
    if (window == null && !GraphicsEnvironment.isHeadless()) {
      window = new JDialog((Window) null, title, java.awt.Dialog.ModalityType.APPLICATION_MODAL);
      window.setContentPane(rootPane);
      window.setResizable(resizable);
      window.pack();
    }
    return window;
  }

  /**
   * On a screen the window is application-modal, so setVisible blocks until close or dispose
   * disposes the window.
   */
  public void show() {
    shown = true;
    Window w = getWindow();
    if (w != null) w.setVisible(true);
  }

  public boolean showAndGet() { show(); return isOK(); }
  public boolean isShowing() { return shown && exitCode == CANCEL_EXIT_CODE && (window == null || window.isVisible()); }
  public boolean wasShown() { return shown; }

  public int getExitCode() { return exitCode; }
  public boolean isOK() { return exitCode == OK_EXIT_CODE; }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    if (window != null) window.dispose();
    Disposer.dispose(disposable);
  }

  /**
   * This closes even when the OK action is disabled, whereas the platform's doOKAction closes only
   * while that action is enabled.
   */
  protected void doOKAction() { close(OK_EXIT_CODE); }
  public void doCancelAction() { close(CANCEL_EXIT_CODE); }
  public Disposable getDisposable() { return disposable; }
  public void dispose() { close(exitCode); }
}
