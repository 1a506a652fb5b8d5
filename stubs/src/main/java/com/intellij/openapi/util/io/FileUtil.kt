// Stand-in for the host platform's file utilities.
package com.intellij.openapi.util.io

import java.io.File

object FileUtil {
  /** A new empty temporary file named from [prefix] and [suffix]. */
  @JvmStatic fun createTempFile(prefix: String, suffix: String?, deleteOnExit: Boolean): File {
    val file = File.createTempFile(if (prefix.length < 3) "${prefix}___" else prefix, suffix)
    if (deleteOnExit) file.deleteOnExit()
    return file
  }

  /** [name] with the characters that are not allowed in file names replaced by '_'. */
  @JvmStatic fun sanitizeFileName(name: String): String =
    name.map { if (it.isLetterOrDigit() || it in "._- ()[]@+=,") it else '_' }.joinToString("")

  /** Deletes [file] and, for a folder, all it holds; true when nothing is left. */
  @JvmStatic fun delete(file: File): Boolean = file.deleteRecursively()
}
