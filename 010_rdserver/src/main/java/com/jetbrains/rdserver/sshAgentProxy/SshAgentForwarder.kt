/*
 * Bridges SSH agent clients on a local IPC endpoint to a remote agent connection, speaking the SSH
 * agent wire format of length-prefixed messages. start launches a daemon thread that opens the
 * IPC, signals readiness through a deferred, then accepts client connections one at a time. Each
 * connection is read as a stream of framed requests; every request is decoded, answered locally or
 * by calling the remote proxy, and the reply is buffered and written back with its own length
 * prefix. Ending the lifetime or calling close shuts the IPC, which stops the accept loop and
 * triggers cleanup.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

/**
 * Listens on an IPC channel and forwards the SSH agent requests from it to the remote SSH agent connection
 */
class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?
) {
  companion object {
    /**
     * Picked once when the companion is initialised; on an OS that is neither Unix nor Windows the
     * throw fails that initialisation.
     */
    val ipcFactory: SshAgentIpcFactory = run {
      if (SystemInfoRt.isUnix) {
        UnixDomainSocketAgentIpcFactory()
      }
      else if (SystemInfoRt.isWindows) {
        WindowsNamedPipeSshAgentIpcFactory()
      }
      else {
        throw IllegalStateException("Unsupported OS")
      }
    }

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)
  }

  init {
    // Closing on termination is what stops startForwarding; any failure while closing is only
    // logged.
    lifetime.onTermination { runCatching { close() }.getOrLogException(logger) }
  }

  /**
   * Created unstarted so start decides when forwarding begins; anything escaping startForwarding
   * is logged here rather than lost.
   */
  private val forwardingThread: Thread = thread(start = false, isDaemon = true, name = "SshAgentForwarder") {
    try {
      startForwarding()
    }
    catch (t: Throwable) {
      logger.error("SSH IPC error", t)
    }
  }

  val ipcKey: String by lazy {
    // A requested key is reused only if no IPC with that key exists yet; otherwise a fresh key is
    // generated.
    if (ipcKeyToReuse != null && !ipcFactory.exists(ipcKeyToReuse)) ipcKeyToReuse else ipcFactory.generateKey()
  }

  private val agentIpc: SshAgentIpc by lazy { ipcFactory.create(ipcKey) }

  @get:TestOnly
  val sshAgentIpc: SshAgentIpc get() = agentIpc

  /**
   * Completed normally once the IPC opens, or exceptionally if opening or the loop fails, so start
   * either returns or rethrows.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  private fun startForwarding() {
    try {
      val agentIpc = agentIpc
      agentIpc.open()
      agentStarted.complete(Unit)

      logger.info("SSH IPC opened; listening for the RemoteAgent connections")
      // Connections are served one after another on this single thread, so a second client waits
      // until the current session ends.
      while (lifetime.isAlive && agentIpc.isOpen) {
        try {
          agentIpc.accept().use { streams ->
            logger.info("SSH IPC connection accepted: SSH Agent Client session started")
            try {
              processAcceptedIPC(streams)
            }
            catch (e: ClosedChannelException) {
              // Rethrown so the outer catch below sees a closed channel and leaves the accept
              // loop.
              throw e
            }
            catch (t: Throwable) {
              logger.error("SSH IPC session error", t)
            }
          }
        }
        catch (e: ClosedChannelException) {
          logger.info("Closed SSH Agent Forwarder with key: ${agentIpc.key}. Reason: ${e.message}")
          break
        }
      }
    }
    catch (ioe: IOException) {
      logger.error("SSH IPC error", ioe)
      agentStarted.completeExceptionally(ioe)
    }
    catch (t: Throwable) {
      logger.error("SSH IPC error", t)
      agentStarted.completeExceptionally(t)
    }
    finally {
      try {
        // Close and cleanup are guarded separately so cleanup still runs when close throws.
        agentIpc.close()
      }
      catch (ioe: IOException) {
        logger.error("Failed to close SSH IPC", ioe)
      }
      logger.trace("Cleaning up SSH Agent Forwarder with key: ${agentIpc.key}")
      try {
        agentIpc.cleanup()
      }
      catch (t: Throwable) {
        logger.warn("Failed to clean up ipc resources: ${t.message}")
      }
    }
  }

  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    DataInputStream(streams.inputStream).use { incomingStream ->
      DataOutputStream(streams.outputStream).use { outgoingStream ->
        try {
          while (true) {
            // Each request is a 4-byte big-endian length followed by that many bytes; for example
            // 00 00 00 05 means the next 5 bytes are one message.
            val incomingMessageLength = incomingStream.readInt()

            if (logger.isTraceEnabled)
              logger.trace("Reading message from IPC: message length $incomingMessageLength")

            // If the stream ends early fewer bytes come back, parsing the short buffer then runs
            // out of data, and that EOFException ends the session through the branch below.
            val incomingMessageBytes = incomingStream.readNBytes(incomingMessageLength)
            DataInputStream(ByteArrayInputStream(incomingMessageBytes)).use { incomingMessageStream ->
              processIncomingMessage(incomingMessageStream, outgoingStream)
            }
          }
        }
        catch (e: EOFException) {
          logger.info("Reached the end of input message stream")
        }
        catch (e: ClosedChannelException) {
          logger.info("Connection with Client is Closed")
          throw e
        }
        catch (t: Throwable) {
          // Any other error, such as a negative length or a failed sign call, ends only this
          // session; the accept loop keeps running.
          logger.error("Message processing error", t)
        }
      }
    }
  }

  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    val commandByteOrdinal = incomingMessageStream.readByte()

    //The response is assembled in a separate stream and then written to the IPC pipe in full
    val outputStream = ByteArrayOutputStream()
    // Buffering the reply lets its full size be known before the length prefix is written.
    val sshAgentMessageStream = DataOutputStream(outputStream)

    when (commandByteOrdinal) {
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        if (logger.isTraceEnabled)
          logger.trace("Handling SSH Agent command: SSH_AGENTC_EXTENSION")

        // The extension name is read only for logging; every extension request gets a failure
        // reply.
        val extension = incomingMessageStream.readUTF()

        if (logger.isTraceEnabled)
          logger.trace("SSH Agent command Extension argument read: $extension")

        //Reply with failure
        sshAgentMessageStream.run {
          // [SSH_AGENT_FAILURE]
          writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
        }
      }

      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled)
          logger.trace("Handling SSH Agent command: SSH_AGENTC_REQUEST_IDENTITIES")

        val result: List<SshKeyIdentity> = try {
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo))
        }
        catch (t: Throwable) {
          logger.warn("SSH agent proxy request error", t)
          // A failing remote call is answered as an identities reply with a count of 0 instead of
          // a failure message.
          emptyList()
        }

        if (logger.isTraceEnabled)
          logger.trace("SSH Agent identities request completed successfully")

        sshAgentMessageStream.run {
          // [SSH_AGENT_IDENTITIES_ANSWER]
          writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
          // [count]
          writeInt(result.count())
          // [nsmall][s]
          for ((serializedPublicKey, keyComment) in result) {
            // Each identity is a length-prefixed key blob then a length-prefixed comment; a
            // 51-byte key with a 9-byte comment adds 4+51+4+9 = 68 bytes.
            writeInt(serializedPublicKey.size)
            write(serializedPublicKey)
            writeInt(keyComment.size)
            write(keyComment)
          }
        }
      }

      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled)
          logger.trace("Handling SSH Agent command: SSH_AGENTC_SIGN_REQUEST")

        // The sign request body is the key blob, the data to sign, each with a 4-byte length, then
        // 4 bytes of flags.
        val serializedPublicKeyLength = incomingMessageStream.readInt()
        val serializedPublicKey = incomingMessageStream.readNBytes(serializedPublicKeyLength)
        val payloadLength = incomingMessageStream.readInt()
        val payload = incomingMessageStream.readNBytes(payloadLength)
        val flags = incomingMessageStream.readInt().toUInt()

        // Exceptions from sign are not caught here, so they end the session without a reply.
        val signResult = sshRemoteAgentProxy.sign(
          SignRequestArg(
            serializedPublicKey = serializedPublicKey,
            payload = payload,
            flags = flags,
            requesterProcessInfo = agentIpc.requesterProcessInfo,
            hostName = null
          )
        )

        if (logger.isTraceEnabled)
          logger.trace("SSH Agent identities request completed")

        if (signResult is SuccessSignRequestResult) {
          if (logger.isTraceEnabled)
            logger.trace("SSH Agent command SIGN handled successfully")

          sshAgentMessageStream.run {
            // [SSH_AGENT_SIGN_RESPONSE][ssh_sigblobsize][ssh_sigblob]
            writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
            writeInt(signResult.signature.size)
            write(signResult.signature)
          }
        }
        else if (signResult is FailureSignRequestResult) {
          if (logger.isTraceEnabled)
            logger.trace("Error handling SSH Agent command SIGN: signResult is FailureSignRequestError")

          sshAgentMessageStream.run {
            // [SSH_AGENT_FAILURE]
            writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }
      else -> {
        if (logger.isTraceEnabled)
          logger.trace("Unknown SSH Agent command $commandByteOrdinal")

        // [SSH_AGENT_FAILURE]
        sshAgentMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
    }

    // The buffered reply is framed like requests; a one-byte failure reply goes out as 00 00 00 01
    // followed by that byte.
    val messageBytes = outputStream.toByteArray()
    dataOutputStream.writeInt(messageBytes.size)
    dataOutputStream.write(messageBytes)
  }

  suspend fun start() {
    // A thread that has already run and stopped cannot be started again, so start is meant to be
    // called once.
    require(!forwardingThread.isAlive) { "SSHAgent forwarder was closed" }
    forwardingThread.start()
    // Suspends until the IPC has opened, so callers can hand out ipcKey knowing clients can
    // connect.
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Plain Thread.join, so a timeout of 0 waits until the forwarding thread ends.
    forwardingThread.join(timeoutMs)
  }

  fun isAlive() = forwardingThread.isAlive

  @Throws(IOException::class)
  fun close() {
    // Closing the IPC makes the forwarding thread leave its loop and run cleanup in its finally
    // block.
    agentIpc.close()
  }
}
