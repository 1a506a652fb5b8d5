package com.jetbrains.rdserver.ui.popup.settings;

import com.jetbrains.ide.model.uiautomation.BeControl;
import com.jetbrains.rd.util.lifetime.Lifetime;
import com.jetbrains.rdserver.ui.converters.BeConversionContext;
import com.jetbrains.rdserver.ui.converters.RdConverterKt;
import com.jetbrains.rdserver.ui.converters.TrackOptions;
import javax.swing.JComponent;

/** Gives a backend popup its content: the Swing component it was built with, converted for the client. */
public class BePopupContentProvider {
  private final JComponent initialContent;
  private Runnable finalRunnable;

  public BePopupContentProvider(JComponent initialContent) { this.initialContent = initialContent; }

  public JComponent getInitialContent() { return initialContent; }

  /** Runs once the popup is closed. */
  public Runnable getFinalRunnable() { return finalRunnable; }
  public void setFinalRunnable(Runnable finalRunnable) { this.finalRunnable = finalRunnable; }

  /** Lets the provider adjust the settings of the popup it fills. */
  public void modifySettings(BePopupSettings settings) {}

  /** The content control a client draws. */
  public BeControl createContent(BePopupSettings settings, Lifetime lifetime) {
    TrackOptions options = new TrackOptions(settings.getSession(), true, true, BeConversionContext.POPUP, null, null, null, null, null);
    return RdConverterKt.toBeModel(initialContent, options, lifetime);
  }
}
