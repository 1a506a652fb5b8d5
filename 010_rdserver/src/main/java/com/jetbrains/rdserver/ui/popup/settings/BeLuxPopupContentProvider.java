package com.jetbrains.rdserver.ui.popup.settings;

import javax.swing.JComponent;

/** Content of a popup whose pixels are sent to the client as they are (so its size is sent with each change). */
public class BeLuxPopupContentProvider extends BePopupContentProvider {
  public BeLuxPopupContentProvider(JComponent content) { super(content); }
}
