// Stand-in for the host platform's core data keys.
package com.intellij.openapi.actionSystem

import java.awt.Component

/**
 * Unlike the platform's class, this object does not extend CommonDataKeys.
 */
object PlatformCoreDataKeys {
  @JvmField val CONTEXT_COMPONENT: DataKey<Component> = DataKey.create("contextComponent")
  @JvmField val SELECTED_ITEM: DataKey<Any> = DataKey.create("selectedItem")
  @JvmField val SELECTED_ITEMS: DataKey<Array<out Any?>> = DataKey.create("selectedItems")
  @JvmField val MODULE: DataKey<com.intellij.openapi.module.Module> = DataKey.create("module")
}
