package com.intellij.ide.codewithme.permissions;

public class BasePanel2<T> {
}
