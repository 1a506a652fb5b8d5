/*
 * Declares five callbacks, each taking either one long key or a keyHigh and keyLow int pair.
 */
package com.intellij.ide.remote.session;

public interface Hook {
  void applyState(long key);

  void notifyChanged(long key);

  void handleAction(int keyHigh, int keyLow);

  void openBrowserUrl(int keyHigh, int keyLow);

  void browseSelected(long key);
}
