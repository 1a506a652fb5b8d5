package com.intellij.ide.dialogs;

/** The guard table the error dialogs read: null on the normal path. */
final class StringTable2 {
  private static volatile String[] table;

  private StringTable2() {}

  static String[] getTable() { return table; }
  static void setTable(String[] value) { table = value; }
}
