// Stand-in for the host platform's memory-settings service: saves a memory option into the user's JVM options file.
package com.intellij.diagnostic

import java.nio.file.Path

interface EditMemorySettingsService {
  fun save(option: VMOptions.MemoryKind, value: Int)
}

open class EditMemorySettingsServiceImpl : EditMemorySettingsService {
  open fun getUserOptionsFile(): Path? = VMOptions.getUserOptionsFile()

  override fun save(option: VMOptions.MemoryKind, value: Int) {
    val file = checkNotNull(getUserOptionsFile()) { "No JVM options file to save $option into" }
    VMOptions.setOption(option, value, file)
  }
}
