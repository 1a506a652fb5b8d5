/*
 * An unchecked exception whose only constructor needs both a message and a cause.
 */
package com.intellij.ide.remote.proxy;

public class ExceptionInfo extends RuntimeException {
  public ExceptionInfo(String message, Throwable cause) {
    super(message, cause);
  }
}
