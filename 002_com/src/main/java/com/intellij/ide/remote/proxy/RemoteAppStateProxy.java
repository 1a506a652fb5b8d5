package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.dialogs.ConfigPanel;
import com.intellij.ide.dialogs.ConnectionState;

/** The session proxy a model handle makes for a transport: the CwmSessionProxy under the handle. */
public class RemoteAppStateProxy extends CwmSessionProxy {
  public RemoteAppStateProxy(ModelHandle owner, String displayName, int keyHigh, ActionContext2 root, int keyLow, ConfigPanel panel,
                             ConnectionState state, ActionContext context, String name) {
    super(owner, displayName, root, panel, state, context, (long) keyHigh << 32 | (long) keyLow << 32 >>> 32, name);
  }
}
