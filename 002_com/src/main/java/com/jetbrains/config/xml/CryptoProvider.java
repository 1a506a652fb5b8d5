/*
 * An empty class with no fields, constructors or methods declared.
 */
package com.jetbrains.config.xml;

public class CryptoProvider {
}
