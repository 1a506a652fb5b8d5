package com.intellij.account.model;

/** Marks a model node that carries a value. */
public interface ValueMarker {
}
