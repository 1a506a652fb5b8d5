/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.intellij.licensing.data;

public class LicenseData {
}
