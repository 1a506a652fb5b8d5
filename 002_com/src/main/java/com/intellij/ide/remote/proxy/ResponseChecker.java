package com.intellij.ide.remote.proxy;

public interface ResponseChecker<T> {
}
