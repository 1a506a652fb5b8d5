/*
 * An empty public class, so its instances hold no consent data.
 */
package com.intellij.ide.remote.consent;

public class ConsentState {
}
