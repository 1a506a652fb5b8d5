// Stand-in for the host platform's modules: a module is described by its module file, and its content root is
// the folder of that file; the module manager keeps a project's loaded modules and the descriptions of unloaded ones.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem
import java.util.concurrent.CopyOnWriteArrayList

interface Module {
  val name: String
  val moduleFilePath: String
  val project: Project
  /** The path of the module's content root (the folder of its module file). */
  val contentRootPath: String get() = moduleFilePath.substringBeforeLast('/')
}

class UnloadedModuleDescription(val name: String, val contentRootPaths: List<String>)

class ModuleManager(private val project: Project) {
  private val loaded = CopyOnWriteArrayList<Module>()
  private val unloaded = CopyOnWriteArrayList<UnloadedModuleDescription>()

  val modules: Array<Module> get() = loaded.toTypedArray()
  val unloadedModuleDescriptions: List<UnloadedModuleDescription> get() = unloaded.toList()

  /** Adds a module described by the module file at [filePath]. */
  fun newModule(filePath: String, moduleTypeId: String): Module {
    val module = object : Module {
      override val name = filePath.substringAfterLast('/').substringBeforeLast('.')
      override val moduleFilePath = filePath
      override val project = this@ModuleManager.project
      override fun toString() = "Module:$name"
    }
    loaded += module
    return module
  }

  fun disposeModule(module: Module) { loaded -= module }

  /** Unloads the module named [name]: it stays known by its description only. */
  fun unloadModule(name: String) {
    val module = loaded.firstOrNull { it.name == name } ?: return
    loaded -= module
    unloaded += UnloadedModuleDescription(module.name, listOf(module.contentRootPath))
  }

  fun findModuleByName(name: String): Module? = loaded.firstOrNull { it.name == name }
  fun getUnloadedModuleDescription(moduleName: String): UnloadedModuleDescription? = unloaded.firstOrNull { it.name == moduleName }
  fun getUnloadedModuleDescription(description: UnloadedModuleDescription): UnloadedModuleDescription? =
    getUnloadedModuleDescription(description.name)

  companion object {
    @JvmStatic fun getInstance(project: Project): ModuleManager = project.getService(ModuleManager::class.java)
  }
}

/** Groups a project's modules (the stand-in host knows no groups: all modules in one). */
class ModuleGrouper private constructor(private val project: Project) {
  val allModules: List<Module> get() = ModuleManager.getInstance(project).modules.toList()

  companion object {
    @JvmStatic fun instanceFor(project: Project): ModuleGrouper = ModuleGrouper(project)
  }
}

object ModuleUtilCore {
  /** The module whose content root holds [element]'s file, or null. */
  @JvmStatic fun findModuleForPsiElement(element: PsiElement): Module? {
    val path = (element as? PsiFileSystemItem ?: element.containingFile)?.virtualFile?.path ?: return null
    return ModuleManager.getInstance(element.project).modules
      .filter { path == it.contentRootPath || path.startsWith(it.contentRootPath + "/") }
      .maxByOrNull { it.contentRootPath.length }
  }
}
