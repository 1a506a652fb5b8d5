/*
 * Boolean callbacks for a named method call and for per-product counters and slots, keyed by a
 * long or by two int halves.
 */
package com.intellij.ide.remote.proxy;

public interface JsonVisitor {
  boolean callMethod(String methodName, long key, String param);

  boolean incrementCounter(int keyHigh, int keyLow, String productCode);

  /**
   * The product code comes first here, whereas incrementCounter puts it last, so callers must mind
   * the order.
   */
  boolean decrementCounter(String productCode, int keyHigh, int keyLow);

  boolean checkCounter(long key, String productCode);

  boolean resetSlots(long key, String productCode);
}
