package com.intellij.ide.t.t;

/** A licence source whose entries the session flow applies. */
public class t4 {
}
