package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService

/**
 * File transmission service of [session], used to get logs from the backend.
 */
internal suspend fun getLogsFromBackendTransmissionHost(session: ClientAppSession): FileTransmissionService {
  return FileTransmissionService.getInstance(session)
}
