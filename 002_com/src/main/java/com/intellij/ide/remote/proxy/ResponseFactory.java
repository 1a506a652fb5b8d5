package com.intellij.ide.remote.proxy;

/**
 * Builds a T from a raw Map and a retry flag. Because create declares Throwable, every caller must
 * catch or rethrow Throwable.
 */
@FunctionalInterface
public interface ResponseFactory<T> {
  T create(java.util.Map map, boolean retry) throws Throwable;
}
