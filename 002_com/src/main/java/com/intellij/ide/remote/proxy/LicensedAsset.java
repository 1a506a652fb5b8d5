/*
 * An empty class that implements the account-data Channel interface.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.account.data.Channel;

public class LicensedAsset implements Channel {
}
