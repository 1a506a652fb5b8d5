package com.intellij.ide.consent;

/** A state of the consent flow (compared by identity with the states the resolved fields hold). */
public class B {
}
