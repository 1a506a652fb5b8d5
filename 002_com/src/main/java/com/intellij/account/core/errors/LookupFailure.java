/*
 * Declares an empty error type whose only supertype is Object.
 */
package com.intellij.account.core.errors;

public class LookupFailure {
}
