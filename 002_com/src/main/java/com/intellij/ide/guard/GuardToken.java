package com.intellij.ide.guard;

/** A token of a guard that the config classes check before their code paths (none is set unless given). */
public final class GuardToken {
}
