package com.intellij.ide.consent;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Completes the consent request's future with the answer it is given. */
public class ConsentCallback implements Consumer<Object> {
  private final long key;
  private final CompletableFuture<Object> future;

  @SuppressWarnings("unchecked")
  public ConsentCallback(long key, CompletableFuture future) {
    this.key = key;
    this.future = future;
  }

  @Override
  public void accept(Object answer) { future.complete(answer); }
}
