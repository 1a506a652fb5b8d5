package com.intellij.account.data;

/** The base of a licence record. */
public abstract class LicenseBase implements Channel {
}
