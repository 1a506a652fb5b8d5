/*
 * Holds a session's PluginDescriptor, a session id string, a data directory File and two ints
 * named keyHigh and keyLow, all final fields set by the constructor.
 */
package com.intellij.ide.session;

public class SessionInfo {
  private final PluginDescriptor descriptor;
  private final int keyHigh;
  private final String sessionId;
  private final int keyLow;
  private final java.io.File dataDir;

  public SessionInfo(PluginDescriptor descriptor, int keyHigh, String sessionId, int keyLow, java.io.File dataDir) {
    this.descriptor = descriptor;
    this.keyHigh = keyHigh;
    this.sessionId = sessionId;
    this.keyLow = keyLow;
    this.dataDir = dataDir;
  }
}
