/*
 * Declares an empty class that holds no state and defines no methods.
 */
package com.intellij.ide.remote.session.model;

public class TermsAndConditions {
}
