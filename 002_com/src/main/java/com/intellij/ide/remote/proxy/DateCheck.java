/*
 * Holds a check id, an issue Date and a key; the Date is kept as the reference passed in.
 */
package com.intellij.ide.remote.proxy;

public class DateCheck {
  private final String checkId;
  private final java.util.Date issued;
  private final long key;

  public DateCheck(String checkId, java.util.Date issued, long key) {
    this.checkId = checkId;
    this.issued = issued;
    this.key = key;
  }
}
