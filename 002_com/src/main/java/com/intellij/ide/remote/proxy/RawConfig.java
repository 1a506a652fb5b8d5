/*
 * An AuthSession holding six strings, all fixed at construction. Four are named only by their
 * position, so callers must pass arguments in the declared order.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.dialogs.AuthSession;

public class RawConfig extends AuthSession {
  private final String value;
  private final String providerCode;
  private final String third;
  private final String fourth;
  private final String secondary;
  private final String sixth;

  public RawConfig(String value, String providerCode, String third, String fourth, String secondary, String sixth) {
    this.value = value;
    this.providerCode = providerCode;
    this.third = third;
    this.fourth = fourth;
    this.secondary = secondary;
    this.sixth = sixth;
  }
}
