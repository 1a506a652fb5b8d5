package com.intellij.ide.consent;

public enum CardKind {
}
