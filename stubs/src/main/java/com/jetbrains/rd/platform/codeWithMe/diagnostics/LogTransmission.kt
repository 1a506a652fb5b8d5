// Stand-in for the rd platform's log transmission helpers: the failure type and the removal of temporary files.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.nio.file.Files
import java.nio.file.Path

class LogTransmissionException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** Deletes this temporary file, or this temporary directory with all it holds. */
fun Path.deleteTempDirectory() {
  if (!Files.exists(this)) return
  Files.walk(this).use { paths -> paths.sorted(Comparator.reverseOrder()).forEach { Files.deleteIfExists(it) } }
}
