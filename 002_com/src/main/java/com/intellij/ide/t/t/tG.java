package com.intellij.ide.t.t;

/** The connection whose licence state the dialogs of this package show (reached through resolved calls). */
public class tG {
}
