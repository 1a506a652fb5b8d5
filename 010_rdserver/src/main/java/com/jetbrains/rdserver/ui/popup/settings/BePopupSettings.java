/*
 * Collects, for one client session fixed at construction, every option that a backend popup
 * carries to a client: title and icons, cancel rules, sizing, placement and toolbars. Most members
 * are plain accessors. setTitle turns text into a label control. getBeModel builds the client
 * model from a content provider and remembers it, so that getOk can later read that model's dialog
 * result. Order matters: the position context must be set before getBeModel runs, because the
 * model takes the context as it is at that moment. getOk stays false until a model has been built.
 */
package com.jetbrains.rdserver.ui.popup.settings;

import com.intellij.openapi.client.ClientAppSession;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.util.Processor;
import com.jetbrains.ide.model.uiautomation.BeControl;
import com.jetbrains.ide.model.uiautomation.BeLabel;
import com.jetbrains.ide.model.uiautomation.DialogResult;
import com.jetbrains.rd.ide.model.BeAbstractPopup;
import com.jetbrains.rd.ide.model.BePopupPositionContext;
import com.jetbrains.rd.util.lifetime.Lifetime;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.Icon;
import javax.swing.JComponent;

/** What a backend popup shows a client and how it behaves there, gathered from the popup's builder and the popup itself. */
public class BePopupSettings {
  /** The icons shown beside a popup's title: while the popup is active and while it is not. */
  public static final class TitleIcon {
    /**
     * Both icons are final once built, and either may be null, as in the default pair below.
     */
    public final Icon regular;
    public final Icon inactive;

    public TitleIcon(Icon regular, Icon inactive) {
      this.regular = regular;
      this.inactive = inactive;
    }
  }

  private final ClientAppSession session;
  /**
   * Writes copy the backing array, so listeners can be added while the list is being iterated. The
   * list itself is returned by the getter, so callers add to it in place.
   */
  private final List<JBPopupListener> popupListeners = new CopyOnWriteArrayList<>();
  private String adText;
  private BeControl title;
  /**
   * Starts as a pair of nulls rather than null itself, so readers of getTitleIcon can reach
   * regular and inactive without checking the holder.
   */
  private TitleIcon titleIcon = new TitleIcon(null, null);
  private boolean modal;
  private boolean requestFocus;
  private Dimension minimumSize;
  private boolean speedSearchAlwaysShown;
  private String speedSearchEmptyText;
  /**
   * Cancelling on a click outside, on window deactivation and by the cancel key all start enabled.
   * Cancelling when another window opens starts disabled.
   */
  private boolean cancelOnClickOutside = true;
  private boolean cancelOnOtherWindowOpen;
  private boolean cancelOnWindowDeactivation = true;
  private boolean cancelKeyEnabled = true;
  private Computable<Boolean> cancelCallback;
  /**
   * Read when getBeModel builds a model. If it was never set, null is passed to the model as is.
   */
  private BePopupPositionContext context;
  private Dimension size;
  private Component owner;
  private JComponent footer;
  private Processor<? super JBPopup> pinCallback;
  private boolean resizable;
  private boolean movable;
  private String dimensionServiceKey;
  private boolean useKeyForXYLocation;
  private ActiveComponent rightToolbarComponent;
  private Component leftToolbarComponent;
  /**
   * The newest model built from these settings. Each getBeModel call replaces it, so getOk only
   * ever reflects the latest one.
   */
  private BeAbstractPopup model;

  public BePopupSettings(ClientAppSession session) { this.session = session; }

  public ClientAppSession getSession() { return session; }
  public List<JBPopupListener> getPopupListeners() { return popupListeners; }

  public String getAdText() { return adText; }
  public void setAdText(String adText) { this.adText = adText; }

  /** The title as a label control, or null without a title. */
  public BeControl getTitle() { return title; }
  public void setTitle(String text) {
    // A null text clears the title. Any other text gets a new label, so an earlier title control
    // is replaced, not updated.
    if (text == null) { title = null; return; }
    BeLabel label = new BeLabel(false);
    label.getText().set(text);
    title = label;
  }

  public TitleIcon getTitleIcon() { return titleIcon; }
  public void setTitleIcon(TitleIcon titleIcon) { this.titleIcon = titleIcon; }

  public boolean isModal() { return modal; }
  public void setModal(boolean modal) { this.modal = modal; }
  public boolean isRequestFocus() { return requestFocus; }
  public void setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; }
  /** A popup that asks for focus takes the client's keyboard. */
  public boolean getFocusable() { return requestFocus; }
  public Dimension getMinimumSize() { return minimumSize; }
  public void setMinimumSize(Dimension minimumSize) { this.minimumSize = minimumSize; }
  public boolean getSpeedSearchAlwaysShown() { return speedSearchAlwaysShown; }
  public void setSpeedSearchAlwaysShown(boolean shown) { this.speedSearchAlwaysShown = shown; }
  public String getSpeedSearchEmptyText() { return speedSearchEmptyText; }
  public void setSpeedSearchEmptyText(String text) { this.speedSearchEmptyText = text; }
  public boolean getCancelOnClickOutside() { return cancelOnClickOutside; }
  public void setCancelOnClickOutside(boolean cancel) { this.cancelOnClickOutside = cancel; }
  public boolean getCancelOnOtherWindowOpen() { return cancelOnOtherWindowOpen; }
  public void setCancelOnOtherWindowOpen(boolean cancel) { this.cancelOnOtherWindowOpen = cancel; }
  public boolean getCancelOnWindowDeactivation() { return cancelOnWindowDeactivation; }
  public void setCancelOnWindowDeactivation(boolean cancel) { this.cancelOnWindowDeactivation = cancel; }
  public boolean getCancelKeyEnabled() { return cancelKeyEnabled; }
  public void setCancelKeyEnabled(boolean enabled) { this.cancelKeyEnabled = enabled; }
  public Computable<Boolean> getCancelCallback() { return cancelCallback; }
  public void setCancelCallback(Computable<Boolean> callback) { this.cancelCallback = callback; }
  public BePopupPositionContext getContext() { return context; }
  public void setContext(BePopupPositionContext context) { this.context = context; }
  public Dimension getSize() { return size; }
  public void setSize(Dimension size) { this.size = size; }
  public Component getOwner() { return owner; }
  public void setOwner(Component owner) { this.owner = owner; }
  public JComponent getFooter() { return footer; }
  public void setFooter(JComponent footer) { this.footer = footer; }
  public Processor<? super JBPopup> getPinCallback() { return pinCallback; }
  public void setPinCallback(Processor<? super JBPopup> callback) { this.pinCallback = callback; }
  public boolean getResizable() { return resizable; }
  public void setResizable(boolean resizable) { this.resizable = resizable; }
  public boolean getMovable() { return movable; }
  public void setMovable(boolean movable) { this.movable = movable; }
  public String getDimensionServiceKey() { return dimensionServiceKey; }
  public void setDimensionServiceKey(String key) { this.dimensionServiceKey = key; }
  public boolean getUseKeyForXYLocation() { return useKeyForXYLocation; }
  public void setUseKeyForXYLocation(boolean use) { this.useKeyForXYLocation = use; }
  public ActiveComponent getRightToolbarComponent() { return rightToolbarComponent; }
  public void setRightToolbarComponent(ActiveComponent component) { this.rightToolbarComponent = component; }
  public Component getLeftToolbarComponent() { return leftToolbarComponent; }
  public void setLeftToolbarComponent(Component component) { this.leftToolbarComponent = component; }

  /** True when the client closed the last model made from these settings with OK. */
  public boolean getOk() { return model != null && model.getResult().getValue() == DialogResult.OK; }

  /** The popup model a client shows: the provider's content, placed by the context chosen so far. */
  public BeAbstractPopup getBeModel(Lifetime lifetime, JBPopup popup, BePopupContentProvider contentProvider) {
    // createContent receives this settings object, so the content is converted for this session.
    // The context is read only here, so a later setContext does not reach this model.
    BeAbstractPopup result = new BeAbstractPopup(contentProvider.createContent(this, lifetime), context);
    // Kept so that getOk can later compare this model's result with OK.
    model = result;
    return result;
  }
}
