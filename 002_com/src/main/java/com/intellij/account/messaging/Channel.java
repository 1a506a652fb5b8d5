package com.intellij.account.messaging;

public class Channel {
}
