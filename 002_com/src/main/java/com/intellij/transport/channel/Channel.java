package com.intellij.transport.channel;

/** A node of the licence data the callers read through resolved calls. */
public interface Channel {
}
