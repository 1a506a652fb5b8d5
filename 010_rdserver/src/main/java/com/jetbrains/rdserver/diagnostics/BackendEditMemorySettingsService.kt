/*
 * On a remote dev host, memory-setting edits can target the bundled platform VM options file and
 * heap saves go through BackendOptionsManipulator; elsewhere the inherited behavior applies.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.EditMemorySettingsServiceImpl
import com.intellij.diagnostic.VMOptions
import com.intellij.idea.AppMode
import java.nio.file.Path

private class BackendEditMemorySettingsService : EditMemorySettingsServiceImpl() {

  override fun getUserOptionsFile(): Path = when {
    // The non-null assertion throws if the platform options file is null.
    AppMode.isRemoteDevHost() && BackendOptionsManipulator.shouldEditBundledVmOptions() -> VMOptions.getPlatformOptionsFile()!!
    else -> super.getUserOptionsFile()!!
  }

  /**
   * Memory kinds other than HEAP fall back to the superclass even on a remote dev host.
   */
  override fun save(option: VMOptions.MemoryKind, value: Int) = when {
    // on a remote dev host the heap size is stored through BackendOptionsManipulator
    AppMode.isRemoteDevHost() && option == VMOptions.MemoryKind.HEAP -> BackendOptionsManipulator.setXmxValue(value)
    else -> super.save(option, value)
  }
}
