package com.intellij.ide.remote.execution;

public class ProgressRunner {
}
