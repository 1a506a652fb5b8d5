/*
 * Defines an unchecked exception whose four constructors pass any message and cause to
 * RuntimeException.
 */
package com.intellij.ide.remote.proxy;

public class tl extends RuntimeException {
  public tl() {
  }

  public tl(String message) {
    super(message);
  }

  public tl(String message, Throwable cause) {
    super(message, cause);
  }

  public tl(Throwable cause) {
    super(cause);
  }
}
