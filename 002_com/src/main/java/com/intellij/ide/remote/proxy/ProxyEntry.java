/*
 * Holds an auth session, a proxy factory, a key and a raw List of entries. The list is kept by
 * reference, so changes the caller makes later show here.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.dialogs.AuthSession;

public class ProxyEntry {
  private final AuthSession session;
  private final ProxyFactory factory;
  private final long key;
  private final java.util.List entries;

  public ProxyEntry(AuthSession session, ProxyFactory factory, long key, java.util.List entries) {
    this.session = session;
    this.factory = factory;
    this.key = key;
    this.entries = entries;
  }
}
