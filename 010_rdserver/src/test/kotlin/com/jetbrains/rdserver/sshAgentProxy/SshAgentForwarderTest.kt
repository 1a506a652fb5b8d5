/*
 * Tests the SSH agent forwarder over a real Unix domain socket in a temporary folder. A stub agent
 * offers one key and refuses every signature. The first test speaks the agent wire format: a
 * 4-byte big-endian length followed by a type byte and its payload. It checks the identities
 * answer and the failure reply to an unknown request, and that the forwarder stops once its
 * lifetime ends. The second test checks that start reports an I/O error when the socket path
 * cannot be created.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.SocketChannel
import java.nio.file.Path

class SshAgentForwarderTest {
  private val key = "ssh-ed25519 AAAA".toByteArray()

  private val agent = object : SshAgentConnection {
    // Answers with exactly one identity, so the reply is expected to hold a count of 1, then this
    // key blob and this comment.
    override fun requestIdentities(arg: RequestIdentitiesArg) = listOf(SshKeyIdentity(key, "me@host".toByteArray()))
    // Every signing request fails.
    override fun sign(arg: SignRequestArg): SignRequestResult = FailureSignRequestResult("no")
  }

  @Test
  fun `forwards agent requests over the socket and answers failure to unknown ones`(@TempDir dir: Path) {
    val lifetime = LifetimeDefinition()
    val forwarder = SshAgentForwarder(lifetime, agent, dir.resolve("agent.sock").toString())
    try {
      // The forwarder must be started before a client can connect to its socket path.
      runBlocking { forwarder.start() }
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(forwarder.ipcKey))
        val output = DataOutputStream(Channels.newOutputStream(channel))
        val input = DataInputStream(Channels.newInputStream(channel))

        // The length 1 covers only the type byte, because this request has no payload.
        output.writeInt(1); output.writeByte(11) // SSH_AGENTC_REQUEST_IDENTITIES
        output.flush()
        // Skips the reply's total length, since only its fields are checked.
        input.readInt()
        assertEquals(12, input.readByte().toInt()) // SSH_AGENT_IDENTITIES_ANSWER
        assertEquals(1, input.readInt())
        // The key blob and then its comment each come as a 4-byte length followed by that many
        // bytes.
        assertArrayEquals(key, input.readNBytes(input.readInt()))
        assertEquals("me@host", String(input.readNBytes(input.readInt())))

        output.writeInt(1); output.writeByte(99) // no such request
        output.flush()
        // A reply with length 1 carries only its type byte.
        assertEquals(1, input.readInt())
        assertEquals(5, input.readByte().toInt()) // SSH_AGENT_FAILURE
      }
    }
    finally {
      // Ending the lifetime stops the forwarder; waitFor then gives it up to 5000 ms to finish
      // before it is checked.
      lifetime.terminate()
      forwarder.waitFor(5000)
    }
    assertFalse(forwarder.isAlive())
  }

  @Test
  fun `start fails when the socket can't be opened`(@TempDir dir: Path) {
    val lifetime = LifetimeDefinition()
    // The folder "missing" is never created, so the socket cannot be made at this path.
    val forwarder = SshAgentForwarder(lifetime, agent, dir.resolve("missing").resolve("agent.sock").toString())
    try {
      // The timeout makes a start that hangs fail the test instead of blocking it.
      assertThrows(IOException::class.java) { runBlocking { withTimeout(5000) { forwarder.start() } } }
    }
    finally {
      lifetime.terminate()
    }
  }
}
