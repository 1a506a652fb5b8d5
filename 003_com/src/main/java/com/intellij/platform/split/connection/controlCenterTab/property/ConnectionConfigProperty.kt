package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime

/** A setting shown in the internal connection widget: it tells its changes and can go back to the value it started with. */
interface ConnectionConfigProperty<T> {
  val isDefault: Boolean

  fun reset()

  fun subscribeOnChange(lifetime: Lifetime, handler: (T) -> Unit)
}
