/*
 * Wraps one file transmission request so that calling the object suspends until the transmission
 * service receives the file and returns it.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileTransferSimulationLaunchTransferFile(
  private val fileTransmissionService: ThinClientFileTransmission,
  private val request: FileTransmissionRequest,
) {
  suspend operator fun invoke(scope: CoroutineScope): File {
    // Each call passes the same stored request to the service again and returns its result
    // unchanged.
    return fileTransmissionService.receiveFileAsyncCancellable(request)
  }
}
