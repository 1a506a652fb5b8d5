// Stand-in for the host platform's project-level extension point: the same extensions for each project here.
package com.intellij.openapi.extensions

import com.intellij.openapi.project.Project

class ProjectExtensionPointName<T : Any>(val name: String) {
  private val point = ExtensionPointName<T>(name)
  fun getExtensions(project: Project): List<T> = point.extensionList
  fun registerExtension(extension: T) = point.registerExtension(extension)
  fun unregisterExtension(extension: T) = point.unregisterExtension(extension)
}
