package com.intellij.transport.network;

/** A node of the licence data the callers read through resolved calls. */
public interface Channel {
}
