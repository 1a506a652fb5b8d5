/*
 * A ConnectionInfo tying a key to a model handle and a dialog LinkItem, all three fixed when it is
 * constructed.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.ConnectionInfo;
import com.intellij.ide.dialogs.LinkItem;

public class LinkedSession implements ConnectionInfo {
  private final long key;
  private final ModelHandle handle;
  private final LinkItem item;

  public LinkedSession(long key, ModelHandle handle, LinkItem item) {
    this.key = key;
    this.handle = handle;
    this.item = item;
  }
}
