package com.intellij.remote.channel;

public class Channel {
}
