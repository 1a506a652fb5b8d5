// Stand-in for the host platform: a project's id that can be sent between frontend and backend.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val value: String)

fun Project.projectId(): ProjectId = ProjectId(locationHash)
