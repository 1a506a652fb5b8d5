/*
 * Keeps the latest value for each StringTable key and passes changes on to Consumer listeners.
 * Values arrive through notifyListeners, which stores them in valueHolders and calls that key's
 * listeners only when the value differs from the stored one. resolveValue reads stored values
 * back. subscribe registers a listener and returns a Result2 that removes it. The pair, map and
 * combine variants build on subscribe, either reading another key's current value or writing a
 * derived value back through notifyListeners under a second key. A static flag, set true at class
 * load, records whether tracking is on.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.dialogs.ActionFeature;
import com.intellij.openapi.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class ClientModelProxy implements Handle {
  private final @NotNull ActionFeature session;
  private final Map<StringTable<?>, List<Consumer<?>>> listeners;
  private final Map<StringTable<?>, ValueHolder<?>> valueHolders;

  public ClientModelProxy(@NotNull long id, @NotNull ActionFeature session) {
    listeners = new HashMap<>();
    valueHolders = new HashMap<>();
    this.session = session;
  }

  @Override
  public @NotNull ActionFeature resolveSession(int lhv, int rhv) {
    return this.session;
  }

  @Override
  public Result2 subscribe(int lhv, StringTable target, Consumer listener, int rhv) {
    final List<Consumer<?>> consumers;
    final ValueHolder<?> holder;
    // Per-key lists are CopyOnWriteArrayList, so a notification loop walks a snapshot and a
    // listener may unsubscribe while it runs.
    consumers = listeners.computeIfAbsent(target, stringTable -> new CopyOnWriteArrayList<>());
    consumers.add(listener);
    holder = valueHolders.get(target);
    // a negative flag replays the current value to the new listener
    if (rhv < 0 && holder != null) {
      listener.accept(holder.getValue());
    }
    // The handle removes one occurrence of this listener from the key's list; calling it again
    // finds nothing more to remove.
    return () -> consumers.remove(listener);
  }

  @Override
  public Result2 subscribePair(int thv, StringTable first, int rhv, StringTable second, Consumer consumer) {
    // Packs thv into the high word and rhv into the low word; the shift pair clears sign
    // extension, so rhv = -1 gives low word 0xFFFFFFFF and leaves the high word as thv.
    final long id = ((long)thv << 32) | (((long)rhv << 32) >>> 32);
    final Consumer<?> firstConsumer;
    final Consumer<?> secondConsumer;
    final Result2 unsubscribeFirst;
    final Result2 unsubscribeSecond;

    // The high and low words of id XOR the constant become subscribe's arguments; the low word is
    // the replay flag, so replay happens only when its top bit is set.
    int consumerId = (int)((id ^ 0x4EE2736AD74AL) >>> 32);
    int secondId = (int)(((id ^ 0x4EE2736AD74AL) << 32) >>> 32);
    // Each side pairs its new value with the other key's current value, which is null if that key
    // was never notified.
    firstConsumer = value -> {
      Object secondValue = resolveValue(0x2D28EFEF2021L, second);
      consumer.accept(new Pair<>(value, secondValue));
    };
    secondConsumer = value -> {
      Object firstValue = resolveValue(0x2D28EFEF2021L, first);
      consumer.accept(new Pair<>(firstValue, value));
    };
    unsubscribeFirst = subscribe(consumerId, first, firstConsumer, secondId);
    unsubscribeSecond = subscribe(consumerId, second, secondConsumer, secondId);
    return () -> {
      unsubscribeFirst.unsubscribe();
      unsubscribeSecond.unsubscribe();
    };
  }

  @Override
  public void notifyListeners(StringTable key, Object value, long id) {
    // The new holder is stored before the comparison, even when the value is equal; a key's first
    // value has no prior holder, so it always notifies, even when it is null.
    ValueHolder<?> holder = valueHolders.put(key, new ValueHolder<>(value));
    // listeners are only told about actual changes
    if (holder != null && Objects.equals(holder.getValue(), value)) {
      return;
    }
    ((List)listeners.getOrDefault(key, Collections.emptyList())).forEach((Consumer<Consumer>) consumer -> consumer.accept(value));
  }

  @Override
  public Object resolveValue(long id, StringTable value) {
    ValueHolder<?> holder = valueHolders.get(value);
    // Returns null both for an unknown key and for a key whose stored value is null.
    return Optional.ofNullable(holder).map(ValueHolder::getValue).orElse(null);
  }

  @Override
  public Result2 mapSubscription(StringTable id, StringTable source, Function transformation, long rhv) {
    final long thv = rhv;
    final int lhv = (int)((thv ^ 0x32E97B8731C9L) >>> 32);
    final int lastMod = (int)(((thv ^ 0x32E97B8731C9L) << 32) >>> 32);
    // Each source value is transformed and published under id, so listeners of id hear of it only
    // when the transformed result changes.
    return subscribe(lhv, source, (Object o) -> {
      Object transformed = transformation.apply(o);
      this.notifyListeners(id, transformed, 0x54206D7C693FL);
    }, lastMod);
  }

  @Override
  public Result2 combineSubscription(StringTable resultId, StringTable firstId, StringTable secondId,
                                     BiFunction transformation, long rhv) {
    long thv = rhv;
    int consumerId = (int)((thv ^ 0x6AB558284540L) >>> 32);
    int listenerId = (int)(((thv ^ 0x6AB558284540L) << 32) >>> 32);
    final Consumer<?> firstConsumer;
    // Both listeners recompute from the current values of both keys and publish the result under
    // resultId; a key not yet set contributes null.
    firstConsumer = value -> {
      Object secondValue = resolveValue(0x2D28EFEF2021L, secondId);
      Object resultValue = transformation.apply(value, secondValue);
      notifyListeners(resultId, resultValue, 0x54206D7C693FL);
    };

    final Consumer<?> secondListener = value -> {
      Object firstValue = resolveValue(0x2D28EFEF2021L, firstId);
      Object resultValue = transformation.apply(firstValue, value);
      notifyListeners(resultId, resultValue, 0x54206D7C693FL);
    };

    final Result2 firstResult = subscribe(consumerId, firstId, firstConsumer, listenerId);
    final Result2 secondResult = subscribe(consumerId, secondId, secondListener, listenerId);
    return () -> {
      firstResult.unsubscribe();
      secondResult.unsubscribe();
    };
  }

  public static void setTracking(boolean value) {
    ClientModelProxy.trackingEnabled = value;
  }

  public static boolean isTracking() {
    return trackingEnabled;
  }

  public static boolean isUntracked() {
    return !ClientModelProxy.isTracking();
  }

  static {
    setTracking(true);
  }

  /**
   * The field has no initializer, so the true set by the static block above is kept and tracking
   * starts enabled.
   */
  private static boolean trackingEnabled ;

}
