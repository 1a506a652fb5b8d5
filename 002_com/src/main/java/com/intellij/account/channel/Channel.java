package com.intellij.account.channel;

public class Channel {
}
