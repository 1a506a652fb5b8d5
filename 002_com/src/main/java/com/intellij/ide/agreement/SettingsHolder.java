package com.intellij.ide.agreement;

public class SettingsHolder {
}
