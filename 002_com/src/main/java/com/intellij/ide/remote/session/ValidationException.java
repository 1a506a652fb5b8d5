/*
 * Defines an unchecked exception whose constructor takes a long key and a message, and hands the
 * message to RuntimeException.
 */
package com.intellij.ide.remote.session;

public class ValidationException extends RuntimeException {
  public ValidationException(long key, String message) {
    super(message);
  }
}
