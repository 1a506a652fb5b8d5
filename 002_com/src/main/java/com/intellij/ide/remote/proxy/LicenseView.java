/*
 * Queries over a licence: product code, state, key, dates, validity, trial, expiry, seats and
 * feature support. Most take one long key, but a few take the key as two int halves.
 */
package com.intellij.ide.remote.proxy;

import java.util.Date;

public interface LicenseView {
  String getProductCode(long key);

  LicenseState getState(long key);

  String getLicenseKey(long key);

  Date getIssueDate(long key);

  boolean checkValid(long key);

  /**
   * The boolean sits between the two key halves, so swapping it with the low half fails to
   * compile, while swapping the two ints compiles silently.
   */
  boolean checkAccess(int high, boolean flag, int low);

  Date computeExpiry(long key);

  String describe(long key);

  boolean checkParity(long key);

  boolean isTrial(long key);

  boolean isCompatible(int high, int low);

  boolean isExpired(long key);

  boolean isSupported(int high, int low);

  boolean isFeatureEnabled(int high, int low);

  int getSeatCount(long key);

  Date getExpiryDate(long key);
}
