// Stand-in for the host platform's remote-development zip helper: copies the entries of a zip into an archive.
package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipInputStream

/** Adds every file entry of the zip at [zip] to this archive, under [prefix]. */
fun Compressor.addAllFromZip(zip: Path, prefix: String) {
  ZipInputStream(Files.newInputStream(zip)).use { input ->
    while (true) {
      val entry = input.nextEntry ?: break
      if (!entry.isDirectory) addFile(if (prefix.isEmpty()) entry.name else "$prefix/${entry.name}", input.readBytes())
    }
  }
}
