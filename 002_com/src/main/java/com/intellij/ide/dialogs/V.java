package com.intellij.ide.dialogs;

/** A feature of the consent pages (its ordinal selects a branch). */
public enum V {
}
