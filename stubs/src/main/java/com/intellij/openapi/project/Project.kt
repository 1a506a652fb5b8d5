// Stand-in for the host platform's project: a service container of its own, with a name and a base folder.
package com.intellij.openapi.project

import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.util.UserDataHolder
import com.intellij.util.messages.MessageBus

interface Project : ComponentManagerEx, UserDataHolder {
  val name: String
  val basePath: String?
  val messageBus: MessageBus
  val isDefault: Boolean
  val isOpen: Boolean get() = !isDisposed
  val locationHash: String get() = name + Integer.toHexString((basePath ?: "").hashCode())
}
