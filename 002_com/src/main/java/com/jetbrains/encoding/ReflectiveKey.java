package com.jetbrains.encoding;

/** The key and owner class with which hidden members of the owner are resolved (through the resolver helpers). */
final class ReflectiveKey implements KeyResolver {
    final long key;
    final Class<?> owner;
    final int slots;

    ReflectiveKey(long key, Class<?> owner, int slots) {
        this.key = key;
        this.owner = owner;
        this.slots = slots;
    }
}
