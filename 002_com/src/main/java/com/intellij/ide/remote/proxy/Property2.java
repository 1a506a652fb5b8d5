/*
 * A generic class with a type parameter T that no member uses.
 */
package com.intellij.ide.remote.proxy;

public class Property2<T> {
}
