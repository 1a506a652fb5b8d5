// Stand-in for the host platform's project view helpers about modules: module groups, module contexts (a module
// itself, or the content root folder of one) and unloaded modules found by their content root.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory

class ModuleGroup(val groupPath: List<String>) {
  override fun equals(other: Any?) = other is ModuleGroup && other.groupPath == groupPath
  override fun hashCode() = groupPath.hashCode()
  override fun toString() = groupPath.joinToString("/")

  companion object {
    @JvmField val ARRAY_DATA_KEY: DataKey<Array<out ModuleGroup>> = DataKey.create("moduleGroup.array.key")
  }
}

/** The module [element] stands for: the module itself, or the module whose content root is the folder [element]. */
fun Project.moduleContext(element: Any?): Module? = when (element) {
  is Module -> element.takeIf { it.project == this }
  is PsiDirectory -> ModuleManager.getInstance(this).modules.firstOrNull { it.contentRootPath == element.virtualFile.path }
  else -> null
}

fun Project.moduleContexts(vararg elements: Any): List<Module> = elements.mapNotNull { moduleContext(it) }.distinct()

object ProjectRootsUtil {
  /** The unloaded module whose content root is [file], or null. */
  @JvmStatic fun findUnloadedModuleByContentRoot(file: VirtualFile, project: Project): UnloadedModuleDescription? =
    ModuleManager.getInstance(project).unloadedModuleDescriptions.firstOrNull { file.path in it.contentRootPaths }
}
