// Stand-in for the host platform's tool window: a window of the IDE frame with an id and its content.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;
import com.intellij.util.ui.StatusText;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.function.Supplier;

public interface ToolWindow {
  String getId();

  /** The content manager, or null while the window's content has not been created yet. */
  @Nullable ContentManager getContentManagerIfCreated();

  Disposable getDisposable();
  Project getProject();
  boolean isDisposed();
  JComponent getComponent();
  ContentManager getContentManager();
  @Nullable StatusText getEmptyText();

  ToolWindowAnchor getAnchor();
  void setAnchor(ToolWindowAnchor anchor, @Nullable Runnable runnable);
  boolean canCloseContents();
  boolean isSplitMode();
  void setSplitMode(boolean split, @Nullable Runnable runnable);
  ActionCallback getReady(Object requestor);

  boolean isVisible();
  boolean isActive();
  void activate(@Nullable Runnable runnable, boolean autoFocusContents, boolean forced);
  void show(@Nullable Runnable runnable);
  void hide(@Nullable Runnable runnable);
  void remove();

  boolean isAutoHide();
  void setAutoHide(boolean value);
  ToolWindowType getType();
  void setType(ToolWindowType type, @Nullable Runnable runnable);

  @Nullable Icon getIcon();
  void setIcon(Icon icon);
  @Nullable String getTitle();
  void setTitle(@Nullable String title);
  String getStripeTitle();
  Supplier<String> getStripeTitleProvider();
  void setStripeTitle(String title);
  void setStripeTitleProvider(Supplier<String> title);

  boolean isAvailable();
  void setAvailable(boolean value);
  void setAvailable(boolean value, @Nullable Runnable runnable);

  void setContentUiType(ToolWindowContentUiType type, @Nullable Runnable runnable);
  void setDefaultContentUiType(ToolWindowContentUiType type);
  ToolWindowContentUiType getContentUiType();
  void installWatcher(ContentManager contentManager);
  void addContentManagerListener(ContentManagerListener listener);
  void setDefaultState(@Nullable ToolWindowAnchor anchor, @Nullable ToolWindowType type, @Nullable Rectangle floatingBounds);
  void setToHideOnEmptyContent(boolean hideOnEmpty);
  boolean isShowStripeButton();
  void setShowStripeButton(boolean value);
  void showContentPopup(InputEvent inputEvent);
  void setTitleActions(List<AnAction> actions);
  void setAdditionalGearActions(@Nullable ActionGroup additionalGearActions);
  void setTabActions(AnAction... actions);
  void setTabDoubleClickActions(List<AnAction> actions);
}
