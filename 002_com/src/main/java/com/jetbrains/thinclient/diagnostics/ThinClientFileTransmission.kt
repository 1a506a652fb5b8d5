package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import java.io.File
import kotlinx.coroutines.future.await

/** The client's end of file transfers with the host. */
class ThinClientFileTransmission : FileTransmissionService() {
  /** Waits for the file of [request]; cancelling the wait forgets the request. */
  suspend fun receiveFileAsyncCancellable(request: FileTransmissionRequest): File {
    try {
      return receiveFileAsync(request).await()
    }
    finally {
      forgetRequest(request)
    }
  }

  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): ThinClientFileTransmission =
      session.getService(ThinClientFileTransmission::class.java)
  }
}
