package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** The local end that SSH clients connect to as to an SSH agent (SSH_AUTH_SOCK). */
interface SshAgentIpc : Closeable {
  /** The name the clients find this end by (a socket path or a pipe name). */
  val key: String
  val isOpen: Boolean
  /** The process of the client connected last, when the channel tells it. */
  val requesterProcessInfo: SshRequesterProcessInfo?

  @Throws(IOException::class)
  fun open()

  /** Waits for the next client; throws a ClosedChannelException once closed. */
  @Throws(IOException::class)
  fun accept(): Streams

  /** Removes what [open] left behind (the socket file). */
  fun cleanup()

  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val onClose: () -> Unit) : Closeable {
    override fun close() = onClose()
  }
}

interface SshAgentIpcFactory {
  fun exists(key: String): Boolean
  fun generateKey(): String
  fun create(key: String): SshAgentIpc
}
