/*
 * Pairs a user name with a host context. BuildInfoImpl builds one from its name and host on each
 * getConfig call.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.ActionContext2;

public class SessionSettings {
  private final String username;
  private final ActionContext2 host;

  public SessionSettings(String username, ActionContext2 host) {
    this.username = username;
    this.host = host;
  }
}
