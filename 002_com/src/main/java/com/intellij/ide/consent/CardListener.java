package com.intellij.ide.consent;

/** Told which card the consent panel shows. */
@FunctionalInterface
public interface CardListener {
  void cardShown(CardKind kind);
}
