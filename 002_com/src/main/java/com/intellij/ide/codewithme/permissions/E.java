package com.intellij.ide.codewithme.permissions;

public class E {
}
