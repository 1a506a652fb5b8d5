// Stand-in for the rd platform's project ids: each project gets one protocol id, kept in its user data.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdProjectId

private val RD_PROJECT_ID = Key.create<RdProjectId>("rd.project.id")

fun Project.getOrCreateRdProjectId(): RdProjectId = synchronized(this) {
  getUserData(RD_PROJECT_ID) ?: RdProjectId(locationHash).also { putUserData(RD_PROJECT_ID, it) }
}

fun Project.getRdProjectId(): RdProjectId? = getUserData(RD_PROJECT_ID)

val Project.rdProjectId: RdProjectId
  @JvmName("getRdProjectIdOrCreate") get() = getOrCreateRdProjectId()

/** The open project with this id, or null. */
fun RdProjectId.toProject(): Project? =
  com.intellij.openapi.project.ProjectManager.getInstance().openProjects.firstOrNull { it.getRdProjectId() == this }
