/*
 * An enum with no constants that serves only as a holder for four independent volatile boolean
 * switches. Each switch has its own getter and setter, and all four read false until something
 * sets them.
 */
package com.intellij.ide.consent;

/** The cards of the consent panel, and the switches the consent screens read. */
public enum CardKind {
  /**
   * The lone semicolon ends an empty constant list, which Java requires before an enum can declare
   * fields.
   */
  ;

  private static volatile boolean bypassed;
  private static volatile boolean active;
  private static volatile boolean enabled;
  private static volatile boolean disabled;

  public static boolean isBypassed() { return bypassed; }
  public static void markBypassed(boolean value) { bypassed = value; }
  public static boolean isActive() { return active; }
  public static void setActive(boolean value) { active = value; }
  public static boolean isEnabled() { return enabled; }
  public static void setEnabled(boolean value) { enabled = value; }
  public static boolean isDisabled() { return disabled; }
  public static void setDisabled(boolean value) { disabled = value; }
}
