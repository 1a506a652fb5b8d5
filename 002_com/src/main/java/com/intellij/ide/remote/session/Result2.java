package com.intellij.ide.remote.session;

public class Result2 {
}
