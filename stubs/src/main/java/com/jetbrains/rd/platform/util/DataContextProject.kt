// Stand-in for the rd platform's data context shortcut: the project a data context names.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

val DataContext.project: Project? get() = getData("project") as? Project
