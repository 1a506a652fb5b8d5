/*
 * Declares a subclass of ActionFeature that adds no fields or methods.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.dialogs.ActionFeature;

public class SessionKind extends ActionFeature {
}
