package com.intellij.ide.t.p;

import com.intellij.ide.remote.proxy.nV;
import com.intellij.ide.t.t.t4;
import java.util.List;

/** An entry the session flow applies: its source, and the licence and items that come with it. */
public class tH {
  private final t4 source;
  private final nV licence;
  private final long key;
  private final List items;

  public tH(t4 source, nV licence, long key, List items) {
    this.source = source;
    this.licence = licence;
    this.key = key;
    this.items = items;
  }

  public tH(t4 source, long key) { this(source, null, key, List.of()); }
}
