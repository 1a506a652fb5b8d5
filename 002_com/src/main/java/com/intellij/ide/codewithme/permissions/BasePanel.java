package com.intellij.ide.codewithme.permissions;

import javax.swing.JPanel;

/** A panel of the permissions wizard over its model; subclasses build the content panel. */
public abstract class BasePanel<T> extends JPanel {
  protected final T model;
  protected final long key;

  protected BasePanel(T model, int keyHigh, int keyLow) {
    this.model = model;
    this.key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
  }

  public T getModel() { return model; }

  /** The panel's content; subclasses build it under this name or under {@link #createContentPanel}. */
  JPanel createPanel(long key) { return createContentPanel(key); }

  JPanel createContentPanel(long key) { throw new IllegalStateException("no content panel"); }

  /** Whether the panel applies to the current state (all do unless they say otherwise). */
  protected boolean isAvailable() { return true; }

  int getMode(long key) { return 0; }
}
