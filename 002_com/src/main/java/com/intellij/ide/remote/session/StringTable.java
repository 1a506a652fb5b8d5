package com.intellij.ide.remote.session;

/** A key of a client model value; the class keeps the check tables the hidden code reads (none are filled here). */
public class StringTable<T> {
  private static String[] current;
  private static String[] entries;
  private static String[] table;

  public static String[] current() {
    return current;
  }

  public static String[] entries() {
    return entries;
  }

  public static String[] table() {
    return table;
  }
}
