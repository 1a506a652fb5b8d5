// Stand-in for the host platform's project implementation: a service container created by the ProjectManager.
package com.intellij.openapi.project.impl

import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project
import com.intellij.util.messages.MessageBus

open class ProjectImpl(override val name: String, override val basePath: String?, override val isDefault: Boolean = false) :
  ServiceContainer("project"), Project {
  override val messageBus: MessageBus = MessageBus()
  override fun constructorArguments(): List<Any> = listOf(this)
  override fun toString() = "Project($name)"
}
