package com.intellij.ide.session;

public class PluginInfo {
}
