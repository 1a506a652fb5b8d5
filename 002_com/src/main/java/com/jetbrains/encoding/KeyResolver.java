package com.jetbrains.encoding;

/** Resolves the hidden members of an owner class by key. */
public interface KeyResolver {
}
