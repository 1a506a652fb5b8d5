package com.jetbrains.remote.net;

public class ValueHolder<T> {
}
