package com.intellij.ide.t.t.t;

public interface tD {
}
