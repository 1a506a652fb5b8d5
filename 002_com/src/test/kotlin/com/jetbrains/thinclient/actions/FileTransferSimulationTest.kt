/*
 * Checks that a simulated transfer request resolves with the file delivered for its own request: a
 * file for another request is passed over, and the awaited result is the matching one.
 */
package com.jetbrains.thinclient.actions

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.thinclient.actions.internal.FrontendFileTransferSimulationLaunchTransferFile
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import java.io.File
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class FileTransferSimulationTest {
  @Test
  fun `the frontend waits for the file the host sends for its request`() = runBlocking {
    val transmission = ThinClientFileTransmission()
    val request = FileTransmissionRequest("simulated.bin", UUID.randomUUID())
    val received = async { FrontendFileTransferSimulationLaunchTransferFile(transmission, request)(this) }
    // yield runs the async body up to its first suspension, so the deliveries below come after it
    // starts waiting.
    yield()
    val file = File("simulated.bin")
    transmission.fileReceived(FileTransmissionRequest("other.bin", UUID.randomUUID()), File("other.bin"))
    transmission.fileReceived(request, file)
    assertEquals(file, received.await())
  }
}
