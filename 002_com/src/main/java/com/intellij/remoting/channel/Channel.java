package com.intellij.remoting.channel;

public class Channel {
}
