package com.intellij.account.messaging;

/** A node of the licence data the callers read through resolved calls. */
public interface Channel {
}
