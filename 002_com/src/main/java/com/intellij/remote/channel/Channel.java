package com.intellij.remote.channel;

/** A node of the licence data the callers read through resolved calls. */
public interface Channel {
}
