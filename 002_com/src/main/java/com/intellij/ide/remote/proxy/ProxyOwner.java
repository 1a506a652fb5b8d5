package com.intellij.ide.remote.proxy;

/** What owns a session proxy. */
public interface ProxyOwner {
}
