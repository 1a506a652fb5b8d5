package com.intellij.remote.model;

/** An asset of the account's licence model. */
public interface Asset {
}
