// Stand-in for the host platform: a list (the platform's memory-saving list; here a plain array list).
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;

public class SmartList<E> extends ArrayList<E> {
  public SmartList() { super(); }
  public SmartList(E element) { super(); add(element); }
  public SmartList(Collection<? extends E> elements) { super(elements); }
}
