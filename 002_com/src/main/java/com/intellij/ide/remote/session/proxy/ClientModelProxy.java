package com.intellij.ide.remote.session.proxy;

import com.intellij.ide.dialogs.ActionFeature;

/** The client model under its second name: the one in the session package. */
public class ClientModelProxy extends com.intellij.ide.remote.session.ClientModelProxy {
  public ClientModelProxy(long id, ActionFeature session) {
    super(id, session);
  }
}
