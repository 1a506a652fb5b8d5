package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** How ssh-add asks for a key's passphrase: the environment it runs with. */
internal class AskPassSupport(val environment: Map<String, String>)

/**
 * An SSH agent of the client's own, apart from the user's: started on first use from the binaries of
 * [binariesDirectory] (or the PATH), holding only the keys added with [addSshKey].
 */
internal class IsolatedSshAgentConnector private constructor(
  private val askPass: AskPassSupport,
  private val binariesDirectory: () -> File,
) : Connector {
  private var agent: Process? = null
  private var socket: Path? = null

  override fun getName(): String = "isolated ssh-agent"

  override fun isAvailable(): Boolean = true

  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(agentSocket()))
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        buffer.rewind()
        readFully(channel, buffer.buffer, 4)
        val length = buffer.int
        buffer.rewind()
        buffer.checkFreeSize(length)
        readFully(channel, buffer.buffer, length)
      }
    }
    catch (e: Exception) {
      throw AgentProxyException(e.toString())
    }
  }

  /** Removes every key from the agent. */
  fun clearKeys() = runSshAdd("-D")

  /** Adds the key of [keyFile] to the agent; its passphrase is asked as [askPass] says. */
  fun addSshKey(keyFile: File) = runSshAdd(keyFile.path)

  /** Stops the agent, so its keys are gone, and removes its socket folder; the next use starts a new agent. */
  @Synchronized
  fun stop() {
    agent?.destroy()
    socket?.let { path -> Files.deleteIfExists(path); Files.deleteIfExists(path.parent) }
    agent = null
    socket = null
  }

  private fun readFully(channel: SocketChannel, target: ByteArray, length: Int) {
    val bytes = ByteBuffer.wrap(target, 0, length)
    while (bytes.hasRemaining()) {
      if (channel.read(bytes) < 0) throw AgentProxyException("the agent closed the connection")
    }
  }

  private fun binary(name: String): String =
    File(binariesDirectory(), name).takeIf { it.canExecute() }?.path ?: name

  @Synchronized
  private fun agentSocket(): Path {
    socket?.let { path -> if (agent?.isAlive == true) return path }
    val path = Files.createTempDirectory("ssh-agent").resolve("agent.sock")
    val process = ProcessBuilder(binary("ssh-agent"), "-D", "-a", path.toString()).redirectErrorStream(true).start()
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!Files.exists(path)) {
      if (!process.isAlive || System.nanoTime() > deadline) {
        process.destroy()
        throw IllegalStateException("ssh-agent did not start")
      }
      Thread.sleep(20)
    }
    agent = process
    socket = path
    return path
  }

  private fun runSshAdd(vararg arguments: String) {
    val builder = ProcessBuilder(listOf(binary("ssh-add")) + arguments).redirectErrorStream(true)
    builder.environment()["SSH_AUTH_SOCK"] = agentSocket().toString()
    builder.environment().putAll(askPass.environment)
    val process = builder.start()
    val output = process.inputStream.bufferedReader().readText()
    if (process.waitFor() != 0) throw IllegalStateException("ssh-add failed: $output")
  }

  companion object {
    /** Agent requests are served while this build switch is set (non-zero). */
    @JvmStatic fun featureFlag(): Int = 1

    /** While this build switch is clear (zero), a missing local agent is told to the user. */
    @JvmStatic fun proxyFeatureFlag(): Int = 0

    /** Passphrases are asked by the user's own askpass program, if the environment names one; else ssh-add fails on them. */
    fun createIdeaAskPassSupport(): AskPassSupport {
      val program = System.getenv("SSH_ASKPASS")
      return AskPassSupport(
        if (program.isNullOrEmpty()) mapOf("SSH_ASKPASS_REQUIRE" to "never")
        else mapOf("SSH_ASKPASS" to program, "SSH_ASKPASS_REQUIRE" to "force")
      )
    }

    fun createConnector(askPass: AskPassSupport, binariesDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, binariesDirectory)
  }
}
