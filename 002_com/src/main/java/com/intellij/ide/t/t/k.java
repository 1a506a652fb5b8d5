package com.intellij.ide.t.t;

/** An entry of the licence list with its two texts. */
public class k {
  private final String text;
  private final String note;

  public k(String text, String note) {
    this.text = text;
    this.note = note;
  }

  public String t() { return text; }
  public String n() { return note; }
}
