// Stand-in for the host platform's VMOptions: reads and writes memory options in a JVM options file
// (one option a line, e.g. "-Xmx2048m"). The files are named by system properties, as the launcher names them.
package com.intellij.diagnostic

import java.nio.file.Files
import java.nio.file.Path

object VMOptions {
  enum class MemoryKind(val optionPrefix: String, val unit: String) {
    HEAP("-Xmx", "m"),
    MIN_HEAP("-Xms", "m"),
    METASPACE("-XX:MaxMetaspaceSize=", "m"),
    CODE_CACHE("-XX:ReservedCodeCacheSize=", "m"),
  }

  /** The options file of the installation (next to the launcher). */
  @JvmStatic fun getPlatformOptionsFile(): Path? = System.getProperty("idea.platform.vmoptions.file")?.let { Path.of(it) }

  /** The user's own options file, which wins over the installation's. */
  @JvmStatic fun getUserOptionsFile(): Path? = System.getProperty("jb.vmOptionsFile")?.let { Path.of(it) }

  /** The value (in the kind's unit) the file sets, or -1. */
  @JvmStatic fun readOption(kind: MemoryKind, file: Path): Int {
    if (!Files.exists(file)) return -1
    val line = Files.readAllLines(file).lastOrNull { it.trim().startsWith(kind.optionPrefix) } ?: return -1
    return line.trim().removePrefix(kind.optionPrefix).removeSuffix(kind.unit).toIntOrNull() ?: -1
  }

  /** Sets the option in the file: replaces its line, or adds one. */
  @JvmStatic fun setOption(kind: MemoryKind, value: Int, file: Path) {
    val lines = if (Files.exists(file)) Files.readAllLines(file).filterNot { it.trim().startsWith(kind.optionPrefix) } else emptyList()
    Files.write(file, lines + (kind.optionPrefix + value + kind.unit))
  }
}
