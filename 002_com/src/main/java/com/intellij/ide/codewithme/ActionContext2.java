/*
 * A class with no members, a different type from the same-named classes in other packages.
 */
package com.intellij.ide.codewithme;

public class ActionContext2 {
}
