/*
 * Stores the chooser component of a list, table or tree popup, together with the callbacks and
 * display flags that a popup implementation reads back later. The class itself only records values
 * and hands them out again. The chooser goes through the base constructor, which keeps it as the
 * initial content that createContent converts for the client. The type parameter T is the one item
 * type shared by the single-item callbacks, the set callback and the filtering namer, so all of
 * them must agree on it.
 */
package com.jetbrains.rdserver.ui.popup.settings;

import com.intellij.util.Consumer;
import com.intellij.util.Function;
import java.awt.Font;
import java.util.Set;
import javax.swing.JComponent;

/** Content of a chooser popup (a list, table or tree) and what happens when its items are chosen. */
public class BeListPopupContentProvider<T> extends BePopupContentProvider {
  /**
   * The single-item and set callbacks are separate fields, and both can be set at once. Nothing
   * here chooses between them or checks that either is present.
   */
  private Consumer<? super T> itemChosenCallback;
  private Consumer<? super Set<T>> itemsChosenCallback;
  private Runnable itemChosenRunnable;
  private Consumer<? super T> itemSelectedCallback;
  private Function<? super T, String> namerForFiltering;
  private boolean filterAlwaysVisible;
  private boolean autoSelectIfEmpty;
  private boolean shouldScrollToPreselectedValue;
  /**
   * This is the only field that does not start at its default. closeOnEnter is true until set to
   * false, while every other flag starts false and every reference starts null.
   */
  private boolean closeOnEnter = true;
  private boolean autoselectOnMove;
  private Font font;

  public BeListPopupContentProvider(JComponent chooser) { super(chooser); }

  /**
   * These accessors spell CallBack with a capital B, unlike the field names and the
   * selected-callback accessors, so callers must use this exact spelling.
   */
  public Consumer<? super T> getItemChosenCallBack() { return itemChosenCallback; }
  public void setItemChosenCallBack(Consumer<? super T> callback) { this.itemChosenCallback = callback; }
  public Consumer<? super Set<T>> getItemsChosenCallBack() { return itemsChosenCallback; }
  public void setItemsChosenCallBack(Consumer<? super Set<T>> callback) { this.itemsChosenCallback = callback; }
  public Runnable getItemChosenRunnable() { return itemChosenRunnable; }
  public void setItemChosenRunnable(Runnable runnable) { this.itemChosenRunnable = runnable; }
  public Consumer<? super T> getItemSelectedCallback() { return itemSelectedCallback; }
  public void setItemSelectedCallback(Consumer<? super T> callback) { this.itemSelectedCallback = callback; }
  public Function<? super T, String> getNamerForFiltering() { return namerForFiltering; }
  public void setNamerForFiltering(Function<? super T, String> namer) { this.namerForFiltering = namer; }
  public boolean getFilterAlwaysVisible() { return filterAlwaysVisible; }
  public void setFilterAlwaysVisible(boolean visible) { this.filterAlwaysVisible = visible; }
  public boolean getAutoSelectIfEmpty() { return autoSelectIfEmpty; }
  public void setAutoSelectIfEmpty(boolean autoSelect) { this.autoSelectIfEmpty = autoSelect; }
  public boolean getShouldScrollToPreselectedValue() { return shouldScrollToPreselectedValue; }
  public void setShouldScrollToPreselectedValue(boolean scroll) { this.shouldScrollToPreselectedValue = scroll; }
  public boolean getCloseOnEnter() { return closeOnEnter; }
  public void setCloseOnEnter(boolean closeOnEnter) { this.closeOnEnter = closeOnEnter; }
  public boolean getAutoselectOnMove() { return autoselectOnMove; }
  public void setAutoselectOnMove(boolean autoselect) { this.autoselectOnMove = autoselect; }
  public Font getFont() { return font; }
  public void setFont(Font font) { this.font = font; }
}
