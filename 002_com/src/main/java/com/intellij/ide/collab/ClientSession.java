package com.intellij.ide.collab;

public class ClientSession {
}
