// Stand-in for the host platform's path manager: the IDE's home, config, system and log folders, taken from system
// properties (idea.home.path, idea.config.path, idea.system.path, idea.log.path) or under the user's home.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  private fun dir(property: String, default: () -> Path): Path = System.getProperty(property)?.let { Path.of(it) } ?: default()

  @JvmStatic fun getHomePath(): String = dir("idea.home.path") { Path.of(System.getProperty("user.dir")) }.toString()
  @JvmStatic fun getConfigDir(): Path = dir("idea.config.path") { Path.of(System.getProperty("user.home"), ".remote-dev", "config") }
  /** The config folder the IDE was started with, before any per-session folder was put in its place. */
  @JvmStatic fun getOriginalConfigDir(): Path = dir("idea.original.config.path") { getConfigDir() }
  @JvmStatic fun getSystemDir(): Path = dir("idea.system.path") { Path.of(System.getProperty("user.home"), ".remote-dev", "system") }
  @JvmStatic fun getLogDir(): Path = dir("idea.log.path") { getSystemDir().resolve("log") }
  @JvmStatic fun getConfigPath(): String = getConfigDir().toString()
  @JvmStatic fun getSystemPath(): String = getSystemDir().toString()
  @JvmStatic fun getLogPath(): String = getLogDir().toString()
}
