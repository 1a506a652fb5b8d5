// Stand-in for the host platform's lifetime of a project: it ends when the project is disposed.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.WeakHashMap

private val projectLifetimes = WeakHashMap<Project, LifetimeDefinition>()

val Project.lifetime: Lifetime
  get() = synchronized(projectLifetimes) {
    projectLifetimes.getOrPut(this) {
      LifetimeDefinition().also { definition ->
        Disposer.register(this, object : com.intellij.openapi.Disposable {
          override fun dispose() {
            definition.terminate()
          }
        })
      }
    }
  }
