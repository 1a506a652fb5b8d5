package com.intellij.ide.t.p;

/** A check the session flow runs (reached through resolved calls). */
public class ta {
}
