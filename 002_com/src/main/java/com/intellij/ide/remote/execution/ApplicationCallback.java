package com.intellij.ide.remote.execution;

public interface ApplicationCallback {
}
