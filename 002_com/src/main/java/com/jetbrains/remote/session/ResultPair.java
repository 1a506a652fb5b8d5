package com.jetbrains.remote.session;

public class ResultPair<A, B> {
}
