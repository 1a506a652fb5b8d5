package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.VMOptions
import java.nio.file.Path

/** Edits the backend's JVM options: the installation's own file when the user has none. */
internal object BackendOptionsManipulator {
  fun shouldEditBundledVmOptions(): Boolean =
    VMOptions.getUserOptionsFile() == null && VMOptions.getPlatformOptionsFile() != null

  fun setXmxValue(value: Int) {
    val file: Path = checkNotNull(if (shouldEditBundledVmOptions()) VMOptions.getPlatformOptionsFile() else VMOptions.getUserOptionsFile()) {
      "No JVM options file to set the heap size in"
    }
    VMOptions.setOption(VMOptions.MemoryKind.HEAP, value, file)
  }
}
