/*
 * Wraps a project's local log collection as a suspending callable returning a path.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import java.nio.file.Path

internal class CollectLocalLogsJob(private val project: Project) {
  suspend operator fun invoke(): Path = collectLocalLogs(project)
}
