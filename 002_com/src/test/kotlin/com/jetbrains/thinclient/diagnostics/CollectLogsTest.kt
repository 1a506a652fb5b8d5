/*
 * Checks that the log collecting action zips the folder named by the idea.log.path property,
 * keeping nested paths relative to it: a top-level log and one in a session subfolder both come
 * back with their contents.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipFile
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class CollectLogsTest {
  @Test
  fun `collecting logs writes a zip of the client's log folder`(@TempDir dir: Path) {
    val logDir = Files.createDirectories(dir.resolve("log"))
    Files.writeString(logDir.resolve("idea.log"), "started")
    Files.writeString(Files.createDirectories(logDir.resolve("session-1")).resolve("client.log"), "connected")
    // The old value is kept so the outer finally can restore the property, or clear it when it was
    // unset, for later tests.
    val old = System.setProperty("idea.log.path", logDir.toString())
    try {
      val action = ClientCollectZippedLogsWithRemoteAction()
      action.actionPerformed(AnActionEvent(DataContext.EMPTY_CONTEXT, Presentation(), UnattendedHostMenuLabelAction.ACTION_PLACE))
      val zip = action.lastCollected!!
      try {
        ZipFile(zip).use { z ->
          val entries = z.entries().toList().associate { it.name to String(z.getInputStream(it).readBytes()) }
          assertEquals(mapOf("idea.log" to "started", "session-1/client.log" to "connected"), entries)
        }
      }
      finally {
        // Deleted in its own finally so a failed assertion still removes the zip the action wrote.
        zip.delete()
      }
    }
    finally {
      if (old == null) System.clearProperty("idea.log.path") else System.setProperty("idea.log.path", old)
    }
  }
}
