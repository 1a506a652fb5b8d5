/*
 * Checked exception type that declares nothing of its own.
 */
package com.intellij.crypto;

public class CipherException extends Exception {
}
