package com.intellij.ide.remote.session.model;

import java.util.concurrent.CompletionStage;

/** A step of the permissions wizard that decides whether to go on. */
public abstract class ItemFilter {
  public abstract CompletionStage<?> proceed();
}
