/*
 * Runs as a task that blocks on a Future until it completes, then passes the outcome to a t_
 * callback: the result on success, or the unwrapped cause when the computation threw.
 */
package com.intellij.ide.t.p;

import com.intellij.ide.t.t.t_;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Hands a finished future's result to the callback. */
public class D implements Runnable {
  private final Future future;
  private final t_ callback;

  public D(Future future, t_ callback) {
    this.future = future;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      callback.t(future.get());
    }
    catch (InterruptedException e) {
      // Restores the thread's interrupt flag so callers can see it; the callback is not called in
      // this case.
      Thread.currentThread().interrupt();
    }
    catch (ExecutionException e) {
      callback.t(e.getCause());
    }
  }
}
