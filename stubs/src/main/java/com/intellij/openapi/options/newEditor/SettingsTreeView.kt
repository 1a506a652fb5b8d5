// Stand-in for the host platform's settings tree: the project a configurable belongs to.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager

object SettingsTreeView {
  /** The project of a project-level configurable, else the given one (or the default project when there is none). */
  @JvmStatic fun prepareProject(project: Project?, configurable: Configurable?): Project? = project ?: ProjectManager.getInstance().defaultProject
}
