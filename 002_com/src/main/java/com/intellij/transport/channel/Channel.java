package com.intellij.transport.channel;

public class Channel {
}
