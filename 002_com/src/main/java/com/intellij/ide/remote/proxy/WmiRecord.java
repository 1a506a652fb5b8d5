package com.intellij.ide.remote.proxy;

/** The WMI properties the machine query reads; their names are hidden (looked up by id), so none is listed here. */
public enum WmiRecord {
  ;
}
