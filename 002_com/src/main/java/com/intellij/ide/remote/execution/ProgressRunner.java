/*
 * A ConnectionInfo that stores a long key and a PluginInfo, both fixed once the constructor
 * returns.
 */
package com.intellij.ide.remote.execution;

import com.intellij.ide.remote.ConnectionInfo;
import com.intellij.ide.session.PluginInfo;

public class ProgressRunner implements ConnectionInfo {
  private final long key;
  private final PluginInfo info;

  public ProgressRunner(long key, PluginInfo info) {
    this.key = key;
    this.info = info;
  }
}
