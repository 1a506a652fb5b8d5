/*
 * Declares a single callback, onStateChanged, that takes a keyHigh and keyLow int pair.
 */
package com.intellij.ide.remote.session;

public interface RemoteException {
  void onStateChanged(int keyHigh, int keyLow);
}
