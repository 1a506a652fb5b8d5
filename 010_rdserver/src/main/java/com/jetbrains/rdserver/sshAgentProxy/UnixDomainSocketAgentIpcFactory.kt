/*
 * Makes SSH agent ends on Unix domain sockets, keyed by the socket file's path. open binds a
 * server channel at that path, and accept then hands out the streams of each client that connects.
 * close stops accepting, and cleanup deletes the socket file that closing leaves on disk.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** Agent ends on Unix domain sockets: the key is the socket file's path. */
open class UnixDomainSocketAgentIpcFactory(private val directory: Path = Path.of(System.getProperty("java.io.tmpdir"))) : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  /**
   * Gives a path of the form <directory>/ssh-agent-<first eight characters of a random UUID>.sock.
   */
  override fun generateKey(): String = directory.resolve("ssh-agent-" + UUID.randomUUID().toString().take(8) + ".sock").toString()

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)
}

private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
  @Volatile private var channel: ServerSocketChannel? = null

  override val isOpen: Boolean get() = channel?.isOpen == true
  override val requesterProcessInfo: SshRequesterProcessInfo? get() = null

  override fun open() {
    val server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)
    try {
      server.bind(UnixDomainSocketAddress.of(key))
    }
    catch (e: Throwable) {
      // A failed bind closes the new channel and leaves channel null, so isOpen stays false.
      server.close()
      throw e
    }
    channel = server
  }

  override fun accept(): SshAgentIpc.Streams {
    val server = channel ?: throw java.nio.channels.ClosedChannelException()
    // Blocks until a client connects; closing the returned Streams closes that client's
    // connection.
    val client = server.accept()
    return SshAgentIpc.Streams(Channels.newInputStream(client), Channels.newOutputStream(client)) { client.close() }
  }

  override fun close() {
    channel?.close()
  }

  override fun cleanup() {
    Files.deleteIfExists(Path.of(key))
  }
}
