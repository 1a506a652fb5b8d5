// Stand-in for the host platform's archive writer (only the ZIP kind): adds files and byte arrays as entries.
package com.intellij.util.io

import java.io.Closeable
import java.io.File
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

abstract class Compressor : Closeable {
  abstract fun addFile(entryName: String, content: ByteArray)

  fun addFile(entryName: String, file: Path) = addFile(entryName, Files.readAllBytes(file))
  fun addFile(entryName: String, file: File) = addFile(entryName, file.toPath())

  /** Adds the files under [directory], their entry names starting with [prefix]. */
  fun addDirectory(prefix: String, directory: Path) {
    Files.walk(directory).use { paths ->
      paths.filter { Files.isRegularFile(it) }.sorted().forEach { file ->
        val relative = directory.relativize(file).joinToString("/")
        addFile(if (prefix.isEmpty()) relative else "$prefix/$relative", file)
      }
    }
  }

  class Zip(stream: OutputStream) : Compressor() {
    constructor(file: Path) : this(Files.newOutputStream(file))
    constructor(file: File) : this(file.toPath())

    private val zip = ZipOutputStream(stream)

    override fun addFile(entryName: String, content: ByteArray) {
      zip.putNextEntry(ZipEntry(entryName))
      zip.write(content)
      zip.closeEntry()
    }

    override fun close() = zip.close()
  }
}
