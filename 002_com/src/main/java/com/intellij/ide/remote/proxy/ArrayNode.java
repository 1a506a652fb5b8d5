/*
 * An immutable holder of nine licence fields, all set once in the constructor and none exposed
 * through accessors.
 */
package com.intellij.ide.remote.proxy;

/** A licence entry as the build-info source creates it. */
public class ArrayNode {
  private final String id;
  private final long productProviderId;
  private final String type;
  /**
   * The paid-up-to value is kept as raw text, not parsed into a date.
   */
  private final String paidUpTo;
  private final int expirationPolicy;
  private final long maxAllowedUsers;
  private final String licenseeName;
  private final String message;
  private final String productCode;

  /**
   * Several String parameters sit side by side, so swapping two of them still compiles; callers
   * must follow the declared order exactly.
   */
  public ArrayNode(String id, long productProviderId, String type, String paidUpTo, int expirationPolicy, long maxAllowedUsers, String licenseeName, String message, String productCode) {
    this.id = id;
    this.productProviderId = productProviderId;
    this.type = type;
    this.paidUpTo = paidUpTo;
    this.expirationPolicy = expirationPolicy;
    this.maxAllowedUsers = maxAllowedUsers;
    this.licenseeName = licenseeName;
    this.message = message;
    this.productCode = productCode;
  }
}
