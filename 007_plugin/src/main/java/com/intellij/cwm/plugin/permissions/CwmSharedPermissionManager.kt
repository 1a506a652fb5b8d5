package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.permissions.ClientPermissionManager

/** What a client may do in a shared project. */
data class CwmClientPermissionModel(val fileWriteAccess: Boolean)

/** The permissions of the clients in a shared project. */
class CwmSharedPermissionManager(private val project: Project) {
  fun getClientPermissionModel(session: ClientProjectSession): CwmClientPermissionModel =
    CwmClientPermissionModel(ClientPermissionManager.getInstance(session).hasFileWriteAccess())

  companion object {
    @JvmStatic
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

/** The permissions as the usage statistics record them. */
fun CwmClientPermissionModel.toStatisticsData(): Map<String, Boolean> = mapOf("fileWriteAccess" to fileWriteAccess)
