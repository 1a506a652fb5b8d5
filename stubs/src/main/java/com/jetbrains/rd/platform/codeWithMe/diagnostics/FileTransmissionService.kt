// Stand-in for the host platform's file transmission service of a client session (sends files such as logs).
// One end offers a file under a request and the other end takes it; received files go to whoever awaits their request.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

open class FileTransmissionService {
  private val outgoing = ConcurrentHashMap<UUID, Pair<File, CompletableFuture<Unit>>>()
  private val incoming = ConcurrentHashMap<UUID, CompletableFuture<File>>()

  /** Offers [file] under [request]; the future completes when the other end has taken it. */
  open fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> {
    val done = CompletableFuture<Unit>()
    outgoing[request.uuid] = file to done
    return done
  }

  /** The other end takes the file offered under [request], or null when none is offered. */
  fun takeFile(request: FileTransmissionRequest): File? {
    val (file, done) = outgoing.remove(request.uuid) ?: return null
    done.complete(Unit)
    return file
  }

  /** The other end delivers [file] for [request]. */
  fun fileReceived(request: FileTransmissionRequest, file: File) {
    receiveFileAsync(request).complete(file)
  }

  /** The file of [request], once it has been received. */
  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File> =
    incoming.computeIfAbsent(request.uuid) { CompletableFuture() }

  /** Stops waiting for [request]'s file. */
  fun forgetRequest(request: FileTransmissionRequest) {
    incoming.remove(request.uuid)
  }

  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): FileTransmissionService =
      session.getService(FileTransmissionService::class.java)
  }
}
