/*
 * Checks that a value combined from two sources follows each change of either, that an unchanged
 * value does not reach the listener, and that after unsubscribing neither the listener nor the
 * stored value moves.
 */
package com.intellij.ide.remote.session;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ClientModelProxyTest {
  @Test
  void combinedValueFollowsBothSourcesUntilUnsubscribed() {
    ClientModelProxy model = new ClientModelProxy(0L, null);
    StringTable<String> first = new StringTable<>();
    StringTable<String> second = new StringTable<>();
    StringTable<String> joined = new StringTable<>();
    List<Object> seen = new ArrayList<>();

    Result2 combination = model.combineSubscription(joined, first, second, (a, b) -> a + "+" + b, 0L);
    Result2 listener = model.subscribe(0, joined, seen::add, 0);
    model.notifyListeners(first, "a", 0L);
    model.notifyListeners(second, "b", 0L);
    model.notifyListeners(second, "b", 0L); // an unchanged value is not passed on
    // The first change gives a+null because the second source has no value yet, and Java string
    // concatenation writes that null out; the repeated b adds nothing.
    assertEquals(List.of("a+null", "a+b"), seen);
    assertEquals("a+b", model.resolveValue(0L, joined));

    combination.unsubscribe();
    listener.unsubscribe();
    model.notifyListeners(first, "c", 0L);
    assertEquals(List.of("a+null", "a+b"), seen);
    assertEquals("a+b", model.resolveValue(0L, joined));
  }
}
