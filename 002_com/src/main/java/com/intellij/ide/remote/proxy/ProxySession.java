/*
 * An unchecked exception built from a cause, whose message therefore comes from that cause.
 */
package com.intellij.ide.remote.proxy;

public class ProxySession extends RuntimeException {
  public ProxySession(Object source, Throwable cause) {
    super(cause);
  }
}
