package com.intellij.ide.remote.session;

import java.util.concurrent.CompletionStage;

/** An item of the permissions wizard with an action behind its button. */
public abstract class ItemInfo {
  public abstract CompletionStage<?> execute();
}
