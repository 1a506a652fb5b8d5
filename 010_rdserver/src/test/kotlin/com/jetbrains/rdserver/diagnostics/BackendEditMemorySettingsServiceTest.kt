/*
 * Checks that on a remote dev host with no user options file, saving a heap size rewrites the -Xmx
 * line of the installation's options file in place. The test clears the user-file property and
 * points the platform property at a temporary file, then puts both back in the finally block.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.EditMemorySettingsService
import com.intellij.diagnostic.VMOptions
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ApplicationManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class BackendEditMemorySettingsServiceTest {
  @Test
  fun `on a remote dev host without user options the heap size goes into the installation's options`(@TempDir dir: Path) {
    val bundled = Files.write(dir.resolve("idea64.vmoptions"), listOf("-Xms128m", "-Xmx750m"))
    // clearProperty returns the previous value, which the finally block restores if there was one.
    val userFile = System.clearProperty("jb.vmOptionsFile")
    System.setProperty("idea.platform.vmoptions.file", bundled.toString())
    AppMode.setRemoteDevHost(true)
    try {
      val service = ApplicationManager.getApplication().getService(EditMemorySettingsService::class.java)
      service.save(VMOptions.MemoryKind.HEAP, 4096)
      // -Xmx750m becomes -Xmx4096m, while -Xms128m and the line order stay as they were.
      assertEquals(listOf("-Xms128m", "-Xmx4096m"), Files.readAllLines(bundled))
    }
    finally {
      AppMode.setRemoteDevHost(false)
      System.clearProperty("idea.platform.vmoptions.file")
      if (userFile != null) System.setProperty("jb.vmOptionsFile", userFile)
    }
  }
}
