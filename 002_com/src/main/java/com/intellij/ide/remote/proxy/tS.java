/*
 * Defines an unchecked exception whose four constructors pass any message and cause to
 * RuntimeException.
 */
package com.intellij.ide.remote.proxy;

public class tS extends RuntimeException {
  public tS() {
  }

  public tS(String message) {
    super(message);
  }

  public tS(String message, Throwable cause) {
    super(message, cause);
  }

  public tS(Throwable cause) {
    super(cause);
  }
}
