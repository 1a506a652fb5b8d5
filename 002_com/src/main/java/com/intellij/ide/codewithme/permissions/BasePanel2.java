package com.intellij.ide.codewithme.permissions;

import com.intellij.ide.dialogs.ActionFeature;
import com.intellij.ide.remote.session.Sink;
import javax.swing.JPanel;

/** A wizard step panel bound to a feature and to the sink that takes its result. */
public abstract class BasePanel2<T extends Sink> extends JPanel {
  protected final ActionFeature feature;
  protected final Sink sink;
  protected final long key;

  protected BasePanel2(ActionFeature feature, Sink sink, long key) {
    this.feature = feature;
    this.sink = sink;
    this.key = key;
  }

  public Sink getSink() { return sink; }

  /** Called when the lease the step shows is updated. */
  abstract void onUpdate(long leaseId);

  /** Returns to the previous step. */
  public abstract void goBack(long seed);
}
