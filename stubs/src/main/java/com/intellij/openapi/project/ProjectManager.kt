// Stand-in for the host platform's project manager: keeps the default project and the open projects.
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.host.PluginDescriptor
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.project.impl.ProjectImpl
import java.util.concurrent.CopyOnWriteArrayList

open class ProjectManager {
  val defaultProject: Project by lazy { ProjectImpl("Default", null, isDefault = true) }
  private val open = CopyOnWriteArrayList<Project>()

  val openProjects: Array<Project> get() = open.toTypedArray()

  /** Opens a project on the folder (the stand-in host runs the registered postStartupActivity entries for it). */
  open fun openProject(project: Project): Project {
    open += project
    for (entry in PluginDescriptor.entries("postStartupActivity")) {
      // As the host does, a failing activity is logged and the others still run.
      try {
        val activity = PluginDescriptor.instantiate(Class.forName(entry["implementation"]!!)) as ProjectActivity
        kotlinx.coroutines.runBlocking { activity.execute(project) }
      }
      catch (e: kotlinx.coroutines.CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        com.intellij.openapi.diagnostic.Logger.getInstance(ProjectManager::class.java).error("Activity ${entry["implementation"]} failed", e)
      }
    }
    return project
  }

  open fun closeProject(project: Project) {
    open -= project
    (project as? ProjectImpl)?.disposeContainer()
  }

  companion object {
    @JvmStatic fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}
