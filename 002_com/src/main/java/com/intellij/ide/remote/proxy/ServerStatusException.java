package com.intellij.ide.remote.proxy;

public class ServerStatusException extends RuntimeException {
  public ServerStatusException() {
  }

  public ServerStatusException(String message) {
    super(message);
  }

  public ServerStatusException(String message, Throwable cause) {
    super(message, cause);
  }

  public ServerStatusException(Throwable cause) {
    super(cause);
  }
}
