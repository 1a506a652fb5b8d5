package com.jetbrains.thinclient.session

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import java.util.WeakHashMap

/** Finds the protocol of the client session a project is opened in. */
object ThinClientSessionLookup {
  private val sessions = WeakHashMap<Project, IProtocol>()

  /** Binds [project] to the session protocol it was opened over (when its session starts). */
  fun bind(project: Project, protocol: IProtocol) {
    synchronized(sessions) { sessions[project] = protocol }
  }

  fun getSession(project: Project): IProtocol =
    synchronized(sessions) { sessions[project] } ?: error("No client session is bound to the project ${project.name}")
}
