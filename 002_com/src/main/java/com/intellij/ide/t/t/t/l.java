package com.intellij.ide.t.t.t;

/** A flag of the consent pages, and the guard table they read (null on the normal path). */
public class l<V> {
  private static volatile String[] guard;
  private volatile V value;

  public static String[] t() { return guard; }
  public static void setGuard(String[] table) { guard = table; }

  public V get() { return value; }
  public void set(V value) { this.value = value; }
}
