package com.intellij.ide.t.p;

import com.intellij.ide.dialogs.b;
import com.intellij.ide.dialogs.t8;
import com.intellij.ide.t.B;
import com.intellij.ide.t.G;

/** A session page of the session manager; subclasses react to its state changes. */
public abstract class nH {
  protected final M sessionManager;
  protected final String sessionId;
  protected final G projectPath;
  protected final b agent;
  protected final t8 connectionState;
  protected final B controller;
  protected final long key;
  protected final String featureFlags;

  protected nH(M sessionManager, String sessionId, G projectPath, b agent, t8 connectionState, B controller, long key, String featureFlags) {
    this.sessionManager = sessionManager;
    this.sessionId = sessionId;
    this.projectPath = projectPath;
    this.agent = agent;
    this.connectionState = connectionState;
    this.controller = controller;
    this.key = key;
    this.featureFlags = featureFlags;
  }

  /** Called when the page's state changes. */
  public void t(long key, boolean flag) {}
}
