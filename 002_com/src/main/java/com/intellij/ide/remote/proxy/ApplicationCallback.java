package com.intellij.ide.remote.proxy;

public class ApplicationCallback extends RuntimeException {
  public ApplicationCallback() {
  }

  public ApplicationCallback(String message) {
    super(message);
  }

  public ApplicationCallback(String message, Throwable cause) {
    super(message, cause);
  }

  public ApplicationCallback(Throwable cause) {
    super(cause);
  }
}
