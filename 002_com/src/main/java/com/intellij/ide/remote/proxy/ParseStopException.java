/*
 * An unchecked exception with the four usual RuntimeException constructors, so it can wrap a cause
 * with or without a message.
 */
package com.intellij.ide.remote.proxy;

public class ParseStopException extends RuntimeException {
  public ParseStopException() {
  }

  public ParseStopException(String message) {
    super(message);
  }

  public ParseStopException(String message, Throwable cause) {
    super(message, cause);
  }

  public ParseStopException(Throwable cause) {
    super(cause);
  }
}
