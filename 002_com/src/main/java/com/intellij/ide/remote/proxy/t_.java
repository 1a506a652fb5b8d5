package com.intellij.ide.remote.proxy;

public class t_ extends RuntimeException {
  public t_() {
  }

  public t_(String message) {
    super(message);
  }

  public t_(String message, Throwable cause) {
    super(message, cause);
  }

  public t_(Throwable cause) {
    super(cause);
  }
}
