package com.intellij.remote.net;

public class Channel {
}
