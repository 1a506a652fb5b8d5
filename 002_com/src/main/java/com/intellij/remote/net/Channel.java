package com.intellij.remote.net;

/** A node of the licence data the callers read through resolved calls. */
public interface Channel {
}
