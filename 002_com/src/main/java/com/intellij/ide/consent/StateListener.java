package com.intellij.ide.consent;

public class StateListener {
}
