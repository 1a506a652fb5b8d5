/*
 * Keeps two volatile static switches for the permissions dialog. set writes primary and then
 * secondary, so a reader on another thread may briefly see the new primary beside the old
 * secondary.
 */
package com.intellij.ide.codewithme.permissions;

/** The two switches the permissions dialog reads. */
final class FlowFlags {
  private static volatile int primary;
  private static volatile int secondary;

  private FlowFlags() {}

  static int primary() { return primary; }
  static int secondary() { return secondary; }
  static void set(int primaryValue, int secondaryValue) { primary = primaryValue; secondary = secondaryValue; }
}
