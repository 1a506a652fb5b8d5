/*
 * An interface of keyed queries: most take a long key, two take it as high and low int halves, and
 * one builds its result from licence fields.
 */
package com.intellij.ide.t;

import com.intellij.ide.remote.proxy.nZ;
import com.intellij.ide.remote.proxy.qW;
import java.util.Date;

/** The licence model of the product (implemented by t.n.n). */
public interface x {
  boolean t_5(long key);

  boolean n(long key);

  com.intellij.t.n.n t(long msSinceEpoch, String id);

  qW t(String id, long productProviderId, String type, String paidUpTo, int expirationPolicy, long maxAllowedUsers, String licenseeName,
       String message, String productCode);

  R t();

  nZ t(long key);

  int t_3(long key);

  G t(int keyHigh, int keyLow);

  Date n(int keyHigh, int keyLow);
}
