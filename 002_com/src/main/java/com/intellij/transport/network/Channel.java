package com.intellij.transport.network;

public class Channel {
}
