package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.ProgressReporter
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.future.await

/** The host's end of a client session's diagnostics: asks the client for its logs. */
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  /** Asks the client to offer its logs for transmission; null when it has no protocol or declines. */
  suspend fun getLog(): LogFileData? {
    val protocol = (session as? ClientAppSessionImpl)?.protocol ?: return null
    return protocol.codeWithMeDiagnosticsModel.getLogs.startSuspending(Unit)
  }

  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.getService(BackendDiagnosticsHost::class.java)
  }
}

/** The file transmission service of this session. */
internal val ClientAppSession.transmissionHost: FileTransmissionService
  get() = FileTransmissionService.getInstance(this)

/** Receives the log archive the client offered as [logs]. */
internal suspend fun transmitClientLog(logs: LogFileData, clientSessionName: String, session: ClientAppSession): File {
  logger.info("receiving logs of $clientSessionName")
  return getLogsFromClientFileTransmissionHost(session).receiveFileAsync(FileTransmissionRequest(logs.name, logs.uuid)).await()
}

/** The logs of one client session: its archive, or none and the reason. */
internal suspend fun collectSessionLogs(reporter: ProgressReporter, session: ClientAppSession): Triple<File?, String, String?> =
  reporter.itemStep(session.name) {
    try {
      Triple(getLogsFromClient(session), session.name, null)
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      Triple(null, session.name, e.message ?: e.toString())
    }
  }

/** Writes the host's log folder and the clients' log archives into [zippedLogsFile]. */
internal fun zipLogs(project: Project?, zippedLogsFile: File, userLogs: List<Triple<File?, String, String?>>) {
  Compressor.Zip(zippedLogsFile).use { compressor ->
    val logDir = PathManager.getLogDir()
    if (Files.isDirectory(logDir)) compressor.addDirectory("", logDir)
    archiveUserLogs(userLogs, UniqueNameGenerator(), compressor)
  }
}
