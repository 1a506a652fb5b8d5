/*
 * Holds a key, a model handle and a build-info source, set either together or to fixed empty
 * defaults.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.BuildInfoSource;

public class SessionProxy {
  private final long key;
  private final ModelHandle handle;
  private final BuildInfoSource source;

  public SessionProxy(long key, ModelHandle handle, BuildInfoSource source) {
    this.key = key;
    this.handle = handle;
    this.source = source;
  }

  /**
   * ComponentSubscription reaches this constructor implicitly, since it calls no super
   * constructor, and so gets key 0 and null references.
   */
  protected SessionProxy() {
    this.key = 0L;
    this.handle = null;
    this.source = null;
  }
}
