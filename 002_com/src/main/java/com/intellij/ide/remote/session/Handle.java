/*
 * Declares an interface over StringTable keys; subscribe, subscribePair, mapSubscription and
 * combineSubscription each return a Result2 whose unsubscribe ends that one subscription,
 * resolveValue and notifyListeners work on a long id and a key, and resolveSession turns a keyHigh
 * and keyLow pair into an ActionFeature.
 */
package com.intellij.ide.remote.session;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import com.intellij.ide.dialogs.ActionFeature;

public interface Handle {
  ActionFeature resolveSession(int keyHigh, int keyLow);

  Result2 subscribe(int keyHigh, StringTable target, Consumer listener, int keyLow);

  Result2 subscribePair(int keyHigh, StringTable first, int keyLow, StringTable second, Consumer consumer);

  void notifyListeners(StringTable key, Object value, long id);

  Object resolveValue(long id, StringTable key);

  Result2 mapSubscription(StringTable target, StringTable source, Function transformation, long key);

  Result2 combineSubscription(StringTable target, StringTable first, StringTable second, BiFunction transformation, long key);
}
