/*
 * A Runnable that, when run, passes its stored runnable to the consumer instead of running it.
 * Whether and when the runnable executes depends entirely on the consumer.
 */
package com.intellij.ide.dialogs;

import java.util.function.Consumer;

/** Hands the runnable to the consumer when run. */
public class ConsumerRunnable implements Runnable {
  private final Consumer consumer;
  private final Runnable runnable;

  public ConsumerRunnable(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void run() { consumer.accept(runnable); }
}
