package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The project's current join link on the host: the id of the session it opens and the data it carries. */
class BackendJoinLinkManager(private val project: Project) {
  @Volatile
  var currentSessionId: String? = null

  @Volatile
  var joinLinkData: Any? = null

  companion object {
    @JvmStatic
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}
