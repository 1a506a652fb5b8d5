// Stand-in for the host platform's popup implementation: a content component shown for an owner. The stand-in host
// draws nothing: showing marks the popup visible and tells its listeners, cancelling closes it, disposing ends it.
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.TitlePanel;
import com.intellij.ui.awt.RelativePoint;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AbstractPopup implements JBPopup {
  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private JComponent content = new JPanel();
  private String caption;
  private String adText;
  private boolean modalContext;
  private boolean requestFocus = true;
  private Runnable finalRunnable;
  private Dimension minimumSize;
  private Dimension size;
  private Project project;
  private Component owner;
  private Point location;
  private boolean visible;
  private boolean ok;
  private boolean disposed;

  public AbstractPopup() {}

  /** Sets what the popup shows (the builders call this). */
  public AbstractPopup init(JComponent content, String caption, boolean modalContext, boolean requestFocus) {
    this.content = content;
    this.caption = caption;
    this.modalContext = modalContext;
    this.requestFocus = requestFocus;
    return this;
  }

  @Override public void addListener(JBPopupListener listener) { listeners.add(listener); }
  @Override public void removeListener(JBPopupListener listener) { listeners.remove(listener); }

  public void setAdText(String s, int alignment) { adText = s; }
  public String getAdText() { return adText; }

  public CaptionPanel getTitle() {
    if (caption == null || caption.isEmpty()) return new CaptionPanel();
    TitlePanel panel = new TitlePanel(null, null);
    panel.setText(caption);
    return panel;
  }

  public void setCaption(String title) { caption = title; }
  public boolean isModalContext() { return modalContext; }
  public void setFinalRunnable(Runnable finalRunnable) { this.finalRunnable = finalRunnable; }
  public void setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; }
  public void setMinimumSize(Dimension size) { minimumSize = size; }
  /**
   * Speed search is absent from this stub, so both calls are ignored; the platform popup sets up
   * its speed search field with them.
   */
  public void setSpeedSearchAlwaysShown() {}
  public void setSpeedSearchEmptyText(String text) {}
  @Override public boolean isVisible() { return visible; }
  public boolean isPersistent() { return false; }
  public Project getProject() { return project; }
  public void setProject(Project project) { this.project = project; }

  @Override public JComponent getContent() { return content; }
  public JComponent getComponent() { return content; }
  public Component getOwner() { return owner; }
  public Point getLocationOnScreen() { return location; }

  public void showInCenterOf(Component aComponent) {
    location = new RelativePoint(aComponent, new Point(aComponent.getWidth() / 2, aComponent.getHeight() / 2)).getScreenPoint();
    show(aComponent);
  }

  public void showUnderneathOf(Component aComponent) { showUnderneathOf(aComponent, true); }

  public void showUnderneathOf(Component aComponent, boolean useAlignment) {
    location = new RelativePoint(aComponent, new Point(0, aComponent.getHeight())).getScreenPoint();
    show(aComponent);
  }

  public void show(RelativePoint point) {
    location = point.getScreenPoint();
    show(point.getComponent());
  }

  public void showInBestPositionFor(DataContext dataContext) {
    Component component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT);
    location = getBestPositionFor(dataContext);
    show(component);
  }

  /**
   * The platform popup places itself near the editor's caret, but this stub sets no location, so
   * getLocationOnScreen keeps whatever an earlier show left.
   */
  public void showInBestPositionFor(Editor editor) { show(editor.getContentComponent()); }

  public void showInScreenCoordinates(Component owner, Point point) {
    location = point;
    show(owner);
  }

  public void showInFocusCenter() { show(WindowManager.getInstance().getFocusedComponent(project)); }

  protected void showImpl(PopupShowOptionsBuilder showOptions) {
    PopupShowOptionsBuilder.PopupShowOptions options = showOptions.build();
    location = new Point(options.getScreenX(), options.getScreenY());
    show(options.getOwner());
  }

  public void showCenteredInCurrentWindow(Project project) { show(getCurrentWindow(project)); }

  protected Window getCurrentWindow(Project project) {
    Component focused = WindowManager.getInstance().getFocusedComponent(project);
    return focused == null ? null : (focused instanceof Window w ? w : SwingUtilities.getWindowAncestor(focused));
  }

  @Override
  public void show(Component owner) {
    if (disposed || !canShow()) return;
    this.owner = owner;
    beforeShow();
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this));
    visible = true;
  }

  protected boolean beforeShow() { return true; }

  public boolean canShow() { return !visible && !disposed; }

  public void setSize(Dimension size) { this.size = size; }
  public Dimension getSize() { return size; }
  public Dimension getMinimumSize() { return minimumSize; }

  public void setOk(boolean ok) { this.ok = ok; }

  @Override public void cancel() { cancel(null); }

  /** Closes the popup: it is no longer visible, and the listeners hear that it closed. */
  public void cancel(InputEvent e) {
    // Cancelling here only hides the popup and does not dispose it, so it can be shown again and
    // the final runnable waits for dispose; the platform popup disposes itself when cancelled.
    if (!visible) return;
    visible = false;
    for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, ok));
  }

  public void pack(boolean width, boolean height) {
    Dimension preferred = content.getPreferredSize();
    Dimension current = size == null ? new Dimension() : size;
    size = new Dimension(width ? preferred.width : current.width, height ? preferred.height : current.height);
  }

  @Override
  public void dispose() {
    if (disposed) return;
    disposed = true;
    visible = false;
    Runnable runnable = finalRunnable;
    finalRunnable = null;
    if (runnable != null) runnable.run();
  }

  @Override public boolean isDisposed() { return disposed; }

  /** Under the context component's left corner, or the origin. */
  public Point getBestPositionFor(DataContext dataContext) {
    Component component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT);
    if (component == null) return new Point();
    return new RelativePoint(component, new Point(0, component.getHeight())).getScreenPoint();
  }

  public void setShowHints(boolean show) {}
  public boolean isFocused() { return visible && requestFocus; }
  /**
   * Does nothing here, while the platform popup moves its window back inside the screen bounds.
   */
  public void moveToFitScreen() {}
  public boolean isNativePopup() { return false; }
}
