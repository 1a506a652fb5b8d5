// Stand-in for the host platform's frontend: the frontend's own application session (the local one).
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager

fun Application.getFrontendSessionOrNull(): ClientAppSession? = ClientSessionsManager.getAppSession(ClientId.localId)
