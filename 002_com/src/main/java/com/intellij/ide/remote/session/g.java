package com.intellij.ide.remote.session;

import com.intellij.ide.dialogs.V;
import com.intellij.ide.t.t.t.l;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** A session model reached through resolved calls; the members are those its implementation (t.t.t.t.q) overrides. */
public interface g {
  V t(int observe, int subscribe);

  void t(l name, Object value, long key);

  Object t(long value, l name);

  T t(l name, l param, Function func, long key);

  T t(l name, l p1, l p2, BiFunction method, long key);

  T t(int method, l p1, Consumer p2, int key);

  T t(int method, l p1, int key, l p2, Consumer p3);
}
