package com.intellij.ide.t;

public interface x {
}
