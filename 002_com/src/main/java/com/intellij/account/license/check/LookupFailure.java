/*
 * An unchecked exception for failed licence lookups, built from a message and optionally the
 * throwable that caused it.
 */
package com.intellij.account.license.check;

/** A licence lookup that failed. */
public class LookupFailure extends RuntimeException {
  public LookupFailure(String message) {
    super(message);
  }

  public LookupFailure(String message, Throwable cause) {
    super(message, cause);
  }
}
