package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.ActionContext2;

/** The build-info source of a project session: the settings are its session id on its host. */
public class BuildInfoSourceLog extends ApplicationBuildInfo {
  private final ActionContext2 host;
  private final long key;
  private final String sessionId;
  private final int protocolVersion;

  public BuildInfoSourceLog(ActionContext2 host, long key, String sessionId, int protocolVersion) {
    this.host = host;
    this.key = key;
    this.sessionId = sessionId;
    this.protocolVersion = protocolVersion;
  }

  @Override
  public SessionSettings getConfig(long key) {
    return new SessionSettings(sessionId, host);
  }
}
