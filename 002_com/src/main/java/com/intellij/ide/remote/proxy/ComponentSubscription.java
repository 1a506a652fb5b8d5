/*
 * A session proxy that keeps its own owner, key halves, plugin descriptor and session info. It
 * calls no super constructor, so SessionProxy's no-argument constructor runs and the base key is
 * 0, with the base handle and source null.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.session.PluginDescriptor;
import com.intellij.ide.session.SessionInfo;

public class ComponentSubscription extends SessionProxy {
  private final ProxyOwner owner;
  private final int keyHigh;
  private final int keyLow;
  private final PluginDescriptor descriptor;
  private final SessionInfo info;

  public ComponentSubscription(ProxyOwner owner, int keyHigh, int keyLow, PluginDescriptor descriptor, SessionInfo info) {
    this.owner = owner;
    this.keyHigh = keyHigh;
    this.keyLow = keyLow;
    this.descriptor = descriptor;
    this.info = info;
  }
}
