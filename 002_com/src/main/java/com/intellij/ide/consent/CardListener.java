package com.intellij.ide.consent;

@FunctionalInterface
public interface CardListener {
  Object invoke(Object arg);
}
