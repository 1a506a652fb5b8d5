package com.intellij.ide.remote.proxy;

public class ProxySession extends RuntimeException {
  public ProxySession() {
  }

  public ProxySession(String message) {
    super(message);
  }

  public ProxySession(String message, Throwable cause) {
    super(message, cause);
  }

  public ProxySession(Throwable cause) {
    super(cause);
  }
}
