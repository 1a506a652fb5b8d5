package com.intellij.account.model;

public class ValueMarker {
}
