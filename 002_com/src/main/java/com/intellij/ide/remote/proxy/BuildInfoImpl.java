/*
 * A build-info source made from a model handle, host, port, key halves, name and data folder. Of
 * these, getConfig uses only the name and host.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.ActionContext2;

/** The build-info source of a model handle: the settings are its user name on its host. */
public class BuildInfoImpl extends ApplicationBuildInfo {
  private final ModelHandle handle;
  private final ActionContext2 host;
  private final int port;
  private final String portText;
  private final int keyHigh;
  private final String name;
  private final ModelHandle owner;
  private final int keyLow;
  private final java.io.File dataDir;

  public BuildInfoImpl(ModelHandle handle, ActionContext2 host, int port, String portText, int keyHigh, String name, ModelHandle owner, int keyLow, java.io.File dataDir) {
    this.handle = handle;
    this.host = host;
    this.port = port;
    this.portText = portText;
    this.keyHigh = keyHigh;
    this.name = name;
    this.owner = owner;
    this.keyLow = keyLow;
    this.dataDir = dataDir;
  }

  /**
   * Ignores its key and builds a new SessionSettings from the name and host on every call, so two
   * calls never return the same instance.
   */
  @Override
  public SessionSettings getConfig(long key) {
    return new SessionSettings(name, host);
  }
}
