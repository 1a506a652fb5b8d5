/*
 * A ConfigItem subclass that adds no fields or methods of its own.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.ConfigItem;

public class ProxyConfigItem extends ConfigItem {
}
