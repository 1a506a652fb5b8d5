// Stand-in for the host platform's popup chooser builder: collects the settings of a popup that lets the user choose
// from a list, table or tree, and builds the popup.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.GenericListComponentUpdater;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.JBSplitter;
import com.intellij.ui.popup.AbstractPopup;
import com.intellij.util.Consumer;
import com.intellij.util.Function;
import com.intellij.util.Processor;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;

public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private final JComponent chooserComponent;
  private final List<JBPopupListener> listeners = new ArrayList<>();
  private String title;
  private String adText;
  private Consumer<? super T> itemChosenCallback;
  private Consumer<? super Set<T>> itemsChosenCallback;
  private Runnable itemChosenRunnable;
  private Function<? super T, String> itemsNamer;
  private JComponent southComponent;
  private JComponent eastComponent;
  private boolean requestFocus = true;
  private boolean resizable;
  private boolean movable;
  private boolean modalContext;
  private boolean cancelKeyEnabled = true;
  private boolean cancelOnClickOutside = true;
  private boolean cancelOnWindowDeactivation = true;
  private boolean cancelOnOtherWindowOpen;
  private boolean filterAlwaysVisible;
  private boolean autoSelectIfEmpty = true;
  private boolean closeOnEnter = true;
  private boolean autoselectOnMouseMove = true;
  private boolean autoPackHeightOnFiltering = true;
  private boolean mayBeParent;
  private int visibleRowCount = 15;
  private float alpha;
  private Dimension minSize;
  private String dimensionServiceKey;
  private boolean useDimensionServiceForXYLocation;

  public PopupChooserBuilder(JTable table) { this.chooserComponent = table; }
  public PopupChooserBuilder(JList<T> list) { this.chooserComponent = list; }
  public PopupChooserBuilder(JTree tree) { this.chooserComponent = tree; }

  public PopupChooserBuilder<T> setTitle(String title) { this.title = title; return this; }
  public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) { itemChosenCallback = callback; return this; }
  public IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<T>> callback) { itemsChosenCallback = callback; return this; }
  public PopupChooserBuilder<T> setItemChosenCallback(Runnable runnable) { itemChosenRunnable = runnable; return this; }
  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) { southComponent = cmp; return this; }
  /**
   * The pin callback is dropped in this stub, unlike the platform's builder, which lets the built
   * popup be pinned through it.
   */
  public PopupChooserBuilder<T> setCouldPin(Processor<? super JBPopup> callback) { return this; }
  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; return this; }
  public PopupChooserBuilder<T> setResizable(boolean forceResizable) { resizable = forceResizable; return this; }
  public PopupChooserBuilder<T> setMovable(boolean forceMovable) { movable = forceMovable; return this; }
  public PopupChooserBuilder<T> setDimensionServiceKey(String key) { dimensionServiceKey = key; return this; }
  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) { useDimensionServiceForXYLocation = use; return this; }
  public PopupChooserBuilder<T> setCommandButton(ActiveComponent commandButton) { return this; }
  public PopupChooserBuilder<T> setModalContext(boolean modalContext) { this.modalContext = modalContext; return this; }
  public PopupChooserBuilder<T> setMinSize(Dimension dimension) { minSize = dimension; return this; }
  /**
   * The key stroke is not registered in this stub, unlike the platform's builder, which binds it
   * to the listener inside the popup.
   */
  public PopupChooserBuilder<T> registerKeyboardAction(KeyStroke keyStroke, ActionListener actionListener) { return this; }
  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) { cancelKeyEnabled = enabled; return this; }
  public PopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) { return this; }
  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside) { this.cancelOnClickOutside = cancelOnClickOutside; return this; }
  public PopupChooserBuilder<T> setSettingButton(Component button) { return this; }
  public PopupChooserBuilder<T> addListener(JBPopupListener listener) { listeners.add(listener); return this; }
  @SuppressWarnings("unchecked")
  public PopupChooserBuilder<T> setFilteringEnabled(Function<Object, String> namer) { itemsNamer = (Function<? super T, String>) (Function<?, String>) namer; return this; }
  public PopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) { itemsNamer = namer; return this; }
  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) { filterAlwaysVisible = state; return this; }
  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect) { autoSelectIfEmpty = autoSelect; return this; }
  public IPopupChooserBuilder<T> setSelectionMode(int selection) {
    if (chooserComponent instanceof JList<?> list) list.setSelectionMode(selection);
    return this;
  }
  public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) {
    if (chooserComponent instanceof JList<?> list) list.setSelectedValue(preselection, shouldScroll);
    return this;
  }
  /**
   * The callback is dropped in this stub, unlike the platform's builder, which calls it each time
   * the selected item changes.
   */
  public IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> c) { return this; }
  public IPopupChooserBuilder<T> setFont(Font f) { chooserComponent.setFont(f); return this; }
  @SuppressWarnings("unchecked")
  public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) {
    if (chooserComponent instanceof JList<?> list) ((JList<T>) list).setCellRenderer(renderer);
    return this;
  }

  /** A popup that shows the chooser component (with the south and east components around it). */
  @Override
  public JBPopup createPopup() {
    JPanel contentPane = new JPanel(new BorderLayout());
    addCenterComponentToContentPane(contentPane, chooserComponent);
    if (southComponent != null) contentPane.add(southComponent, BorderLayout.SOUTH);
    if (eastComponent != null) contentPane.add(eastComponent, BorderLayout.EAST);
    AbstractPopup popup = new AbstractPopup();
    // Only the content, title, modal flag and focus request reach the popup here, plus the
    // listeners below. The item callbacks, filter namer, sizes, movable and resizable flags,
    // cancel settings and ad text are stored but never applied, whereas the platform's builder
    // puts them into the popup it builds.
    popup.init(contentPane, title, modalContext, requestFocus);
    for (JBPopupListener listener : listeners) popup.addListener(listener);
    return popup;
  }

  /**
   * Null in this stub, unlike the platform's builder, which gives the updater of its chooser
   * component.
   */
  public GenericListComponentUpdater<T> getBackgroundUpdater() { return null; }
  public IPopupChooserBuilder<T> withHintUpdateSupply() { return this; }
  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(KeyStroke keyStroke) { return this; }
  public PopupChooserBuilder<T> setContentSplitter(JBSplitter splitter) { return this; }
  public PopupChooserBuilder<T> setAdText(String ad) { adText = ad; return this; }
  /**
   * The alignment is ignored in this stub, unlike the platform's builder, which aligns the ad text
   * by it.
   */
  public PopupChooserBuilder<T> setAdText(String ad, int alignment) { adText = ad; return this; }
  public IPopupChooserBuilder<T> setAccessibleName(String title) { chooserComponent.getAccessibleContext().setAccessibleName(title); return this; }
  public int getVisibleRowCount() { return visibleRowCount; }
  public IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount) { this.visibleRowCount = visibleRowCount; return this; }
  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) { this.closeOnEnter = closeOnEnter; return this; }
  public PopupChooserBuilder<T> setFocusOwners(Component[] focusOwners) { return this; }
  public Function<? super T, String> getItemsNamer() { return itemsNamer; }
  public JComponent getChooserComponent() { return chooserComponent; }
  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) { eastComponent = cmp; return this; }
  public PopupChooserBuilder<T> setAlpha(float alpha) { this.alpha = alpha; return this; }
  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) { this.mayBeParent = mayBeParent; return this; }
  public JComponent getPreferableFocusComponent() { return chooserComponent; }
  protected void addCenterComponentToContentPane(JPanel contentPane, JComponent component) { contentPane.add(component, BorderLayout.CENTER); }
  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) { autoselectOnMouseMove = doAutoSelect; return this; }
  public boolean isAutoselectOnMouseMove() { return autoselectOnMouseMove; }
  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) { this.cancelOnWindowDeactivation = cancelOnWindowDeactivation; return this; }
  public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow) { cancelOnOtherWindowOpen = cancelOnWindow; return this; }
  public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering) { this.autoPackHeightOnFiltering = autoPackHeightOnFiltering; return this; }
  public boolean isAutoPackHeightOnFiltering() { return autoPackHeightOnFiltering; }
}
