/*
 * Gives the abstract session base of the session.proxy package a name in this package and adds no
 * behaviour; its protected constructor passes all six arguments, in the same order, to the
 * superclass.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.dialogs.ActionFeature;
import com.intellij.ide.dialogs.ActionSource;
import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.ClientSession;

/** The session base under its second name: the one in session.proxy. */
public abstract class BaseSession extends com.intellij.ide.remote.session.proxy.BaseSession {
  protected BaseSession(ClientSession context, int keyHigh, ActionContext2 rootContext, int keyLow, ActionSource registry,
                        ActionFeature actionFeature) {
    super(context, keyHigh, rootContext, keyLow, registry, actionFeature);
  }
}
