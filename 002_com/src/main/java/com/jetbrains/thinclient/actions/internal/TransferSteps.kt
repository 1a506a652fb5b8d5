/*
 * Helpers for simulating file transfers in both directions: the client makes a temporary file of
 * the wanted size and later deletes it, while the host can be asked to send a file that the client
 * then waits for. Blocking file calls run on the IO dispatcher, so the calling coroutine's thread
 * is not held.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext

/** A temporary file of [fileSize] bytes to transfer. */
internal suspend fun prepareFile(fileSize: Long): File = withContext(Dispatchers.IO) {
  val file = File.createTempFile("transfer-simulation-", ".bin")
  // setLength grows the file without writing data, so its contents are unspecified; use closes the
  // handle even if this throws.
  RandomAccessFile(file, "rw").use { it.setLength(fileSize) }
  file
}

internal suspend fun awaitTransfer(transfer: CompletableFuture<*>) {
  // Suspends without blocking a thread; if the future fails, its exception is rethrown here.
  transfer.await()
}

internal suspend fun deleteFile(file: File) {
  withContext(Dispatchers.IO) { file.delete() }
}

/** Asks the host to send a file of [fileSize] bytes named [fileName] to the client. */
internal fun launchBackendTransfer(fileName: String, fileSize: Long) {
  FileTransferSimulationApi.getInstance().launchTransfer(false, fileName, fileSize)
}

internal suspend fun awaitIncomingFile(service: ThinClientFileTransmission, request: FileTransmissionRequest): File? =
  coroutineScope { FrontendFileTransferSimulationLaunchTransferFile(service, request)(this) }
