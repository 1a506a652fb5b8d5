package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.isRegularFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Zips the client's log folder into a new file and returns it. */
internal suspend fun collectLocalLogs(project: Project?): Path = withContext(Dispatchers.IO) {
  val logDir = PathManager.getLogDir()
  val zip = Files.createTempFile("client-logs-", ".zip")
  ZipOutputStream(Files.newOutputStream(zip)).use { out ->
    if (Files.isDirectory(logDir)) {
      Files.walk(logDir).use { paths ->
        paths.filter { it.isRegularFile() }.sorted().forEach { file ->
          out.putNextEntry(ZipEntry(logDir.relativize(file).joinToString("/")))
          Files.copy(file, out)
          out.closeEntry()
        }
      }
    }
  }
  zip
}

/** The client's logs as a zip, when they are asked for. */
internal suspend fun collectLogsFromClient(project: Project?, collectClientLogs: Boolean): File? =
  if (collectClientLogs) collectLocalLogs(project).toFile() else null
