// Stand-in for the host platform's balloon popup: where a balloon points from its target, how it is shown and hidden.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;
import com.intellij.ui.awt.RelativePoint;
import com.intellij.util.ui.PositionTracker;
import java.awt.Dimension;
import java.awt.Rectangle;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;

public interface Balloon extends Disposable, LightweightWindow {
  enum Position { below, above, atLeft, atRight }

  void show(RelativePoint target, Position preferredPosition);
  void show(PositionTracker<Balloon> tracker, Position preferredPosition);
  void show(JLayeredPane pane);
  void showInCenterOf(JComponent component);
  Dimension getPreferredSize();
  void setBounds(Rectangle bounds);
  void addListener(JBPopupListener listener);
  void hide();
  void hide(boolean ok);
  void setAnimationEnabled(boolean enabled);
  boolean wasFadedIn();
  boolean wasFadedOut();
  boolean isDisposed();
  void setTitle(String title);
  void revalidate();
  void revalidate(PositionTracker<Balloon> tracker);
}
