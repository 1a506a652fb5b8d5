package com.intellij.ide.codewithme.permissions;

import com.intellij.ide.dialogs.ActionFeature;
import javax.swing.JPanel;

/** A wizard step panel bound to a feature and to the sink that takes its result. */
public abstract class BasePanel2<T> extends JPanel {
  protected final ActionFeature feature;
  protected final T sink;
  protected final long key;

  protected BasePanel2(ActionFeature feature, T sink, long key) {
    this.feature = feature;
    this.sink = sink;
    this.key = key;
  }

  public T getSink() { return sink; }

  /** Returns to the previous step. */
  public abstract void goBack(long seed);
}
