/*
 * Stores, for subclasses to read, six protected final fields given to the protected constructor:
 * an H session, a G context, a long key, a tG action source, a g consent-settings object and a V
 * action feature, each kept exactly as passed.
 */
package com.intellij.ide.t.t.t;

import com.intellij.ide.dialogs.V;
import com.intellij.ide.t.G;
import com.intellij.ide.t.H;
import com.intellij.ide.t.t.tG;

/** The base of the session's consent and licence pages. */
public abstract class tU {
  protected final H session;
  protected final G context;
  protected final long key;
  protected final tG actionSource;
  protected final com.intellij.ide.t.b.g consentSettings;
  protected final V actionFeature;

  protected tU(H session, G context, long key, tG actionSource, com.intellij.ide.t.b.g consentSettings, V actionFeature) {
    this.session = session;
    this.context = context;
    this.key = key;
    this.actionSource = actionSource;
    this.consentSettings = consentSettings;
    this.actionFeature = actionFeature;
  }
}
