package com.intellij.ide.remote.proxy;

/**
 * Answers true or false for a response together with an error, either of which may be null, and
 * can be written as a lambda.
 */
@FunctionalInterface
public interface ResponseChecker<T> {
  boolean check(T response, Throwable error);
}
