package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import java.nio.file.Files
import java.nio.file.Path

/** Checks the IDE's install folder when it was set by hand (idea.home.path) before the host starts serving from it. */
object CustomInstallPathHelper {
  private val LOG = logger<CustomInstallPathHelper>()

  fun checkPath() {
    val home = Path.of(PathManager.getHomePath())
    if (!Files.isDirectory(home)) {
      throw IllegalStateException("The install folder $home does not exist")
    }
    LOG.info("Install folder: $home")
  }
}
