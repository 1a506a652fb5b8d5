// Stand-in for the host platform's background progress: runs the action (in the caller's coroutine), logging its title.
package com.intellij.platform.ide.progress

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

private val LOG = Logger.getInstance("#com.intellij.platform.ide.progress")

suspend fun <T> withBackgroundProgress(project: Project, title: String, cancellable: Boolean = true, action: suspend CoroutineScope.() -> T): T {
  LOG.info("progress: $title")
  return coroutineScope { action() }
}
