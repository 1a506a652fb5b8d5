/*
 * Counts a project's guests as the number of its client sessions of the GUEST kind; sessions of
 * other kinds are not counted.
 */
package com.intellij.cwm.guest.session

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project

/** The clients connected to the project. */
class ConnectedClient(private val project: Project) {
  fun guestCount(): Int = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}
