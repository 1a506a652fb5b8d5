package com.intellij.ide.t.t;

public interface tC {
}
