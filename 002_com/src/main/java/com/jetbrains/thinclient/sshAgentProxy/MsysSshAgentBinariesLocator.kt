package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.application.PathManager
import java.nio.file.Path

/** Where the client's own ssh-agent and ssh-add binaries are (msys builds on Windows). */
internal object MsysSshAgentBinariesLocator {
  val msysSshAgentDirectory: Path get() = Path.of(PathManager.getHomePath(), "lib", "ssh-agent")
}
