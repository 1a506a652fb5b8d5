/*
 * Two private static booleans, each read through twelve public static getters, plus a
 * ValueProvider kept from the constructor and session hooks with fixed defaults. Nothing here
 * assigns either boolean, so each keeps Java's default of false and all twenty-four getters return
 * false.
 */
package com.intellij.ide.remote.proxy;

import kotlinx.coroutines.Deferred;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.BuildInfoSource;
import com.intellij.ide.remote.ComponentModel;
import com.intellij.ide.remote.ConnectionInfo;

/** The two check switches the hidden code reads under many names (both always off), and the base of a project session. */
public class FeatureFlags implements ProxyOwner {
  /**
   * Backs every getter from primary() through runChecks(), so assigning it would change all twelve
   * at once.
   */
  private static boolean primary;
  /**
   * Backs every getter from secondary() through skipChecks(), so assigning it would change all
   * twelve at once.
   */
  private static boolean secondary;
  private final ValueProvider provider;

  /**
   * Only the provider is kept; keyHigh and keyLow are not stored.
   */
  protected FeatureFlags(int keyHigh, ValueProvider provider, int keyLow) {
    this.provider = provider;
  }

  public static boolean primary() {
    return primary;
  }

  public static boolean primaryFlag() {
    return primary;
  }

  public static boolean isPrimary() {
    return primary;
  }

  public static boolean isPrimaryMode() {
    return primary;
  }

  /**
   * Returns the same flag as primary(); the one-letter name adds nothing beyond that.
   */
  public static boolean H() {
    return primary;
  }

  public static boolean enabled() {
    return primary;
  }

  public static boolean isEnabled() {
    return primary;
  }

  public static boolean isActive() {
    return primary;
  }

  public static boolean isFlagSet() {
    return primary;
  }

  public static boolean isCheckEnabled() {
    return primary;
  }

  public static boolean isCheckingEnabled() {
    return primary;
  }

  public static boolean runChecks() {
    return primary;
  }

  public static boolean secondary() {
    return secondary;
  }

  public static boolean secondaryFlag() {
    return secondary;
  }

  public static boolean isSecondary() {
    return secondary;
  }

  public static boolean isSecondaryMode() {
    return secondary;
  }

  /**
   * Returns the same flag as secondary().
   */
  public static boolean L() {
    return secondary;
  }

  public static boolean disabled() {
    return secondary;
  }

  public static boolean isFallback() {
    return secondary;
  }

  public static boolean isBypassed() {
    return secondary;
  }

  public static boolean isFeatureDisabled() {
    return secondary;
  }

  public static boolean isCheckingDisabled() {
    return secondary;
  }

  public static boolean isMessageFlagSet() {
    return secondary;
  }

  public static boolean skipChecks() {
    return secondary;
  }

  public void attachSession(ActionContext context, long key) {
  }

  /**
   * Returns false for any pair of key halves.
   */
  protected boolean canHandle(int keyHigh, int keyLow) {
    return false;
  }

  protected void setEnabled(int keyHigh, int keyLow) {
  }

  protected void activate(long key) {
  }

  /**
   * Returns null for any key, so callers must check for null before using the store.
   */
  public ConnectionInfo getStore(long key) {
    return null;
  }

  public ComponentModel getContext(long key) {
    return null;
  }

  public String getSessionKey(long key) {
    return null;
  }

  public BuildInfoSource getRegistry(long key) {
    return null;
  }

  protected void unbind(long key) {
  }

  /**
   * Returns null rather than a Deferred, so calling await on the result would throw
   * NullPointerException.
   */
  public Deferred loadLicenseAsync(long key) {
    return null;
  }

  /**
   * Returns false for any key, so no session is ever reported as closing by this class.
   */
  protected boolean isClosing(long key) {
    return false;
  }
}
