package com.jetbrains.remote.session;

public class ResultPair {
}
