/*
 * Holds a name, a key, a from Date, a to Date and a flag, each set once. Both Dates are kept as
 * the references passed in, so later changes to them show here.
 */
package com.intellij.ide.remote.proxy;

public class LicenseGrant {
  private final String name;
  private final long key;
  private final java.util.Date from;
  private final java.util.Date to;
  private final boolean flag;

  public LicenseGrant(String name, long key, java.util.Date from, java.util.Date to, boolean flag) {
    this.name = name;
    this.key = key;
    this.from = from;
    this.to = to;
    this.flag = flag;
  }
}
