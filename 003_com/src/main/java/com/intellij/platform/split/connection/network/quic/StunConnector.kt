/*
 * Finds the external (mapped) address of a local datagram socket by sending STUN Binding requests
 * to STUN servers. maintainStunServerConnection starts a daemon thread that resends one prebuilt
 * request every pingDelay until its lifetime ends. Alongside it, addStunPacketsHandler registers a
 * listener on the same socket that decodes replies from that server and passes on the mapped
 * address, which completes the returned future. getStunnedAddress starts one such connection per
 * server under a nested lifetime, waits for the first answer with a timeout, and ends that
 * lifetime on exit so the threads and listeners stop. Log texts come from a packed string table
 * that decryptString decodes on demand and caches.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

/**
 * Holds one StunStack and the string tables shared by all calls; the tables are built when the
 * object is first initialized.
 */
object StunConnector {
  // Per-character masks applied while unpacking the packed string table.
  private val packMasks = intArrayOf(7, 104, 44, 35, 26, 81, 39)

  // Initial key offsets for decrypting a table entry, selected by the entry's first character.
  private val keyOffsets = intArrayOf(
    181, 217, 23, 134, 206, 68, 47, 96, 94, 251,
    195, 114, 139, 245, 133, 132, 242, 121, 80, 178,
    17, 220, 16, 244, 166, 105, 5, 225, 37, 153,
    172, 211, 167, 9, 35, 99, 57, 247, 123, 61,
    75, 24, 36, 38, 58, 182, 213, 33, 77, 179,
    232, 8, 169, 249, 146, 175, 141, 187, 176, 83,
    190, 231, 60, 64, 40, 79, 106, 149, 129, 119,
    210, 39, 237, 164, 111, 42, 32, 118, 89, 200,
    2, 19, 49, 65, 44, 29, 229, 180, 243, 76,
    90, 6, 55, 0, 72, 104, 26, 223, 27, 140,
    246, 228, 126, 51, 154, 127, 52, 194, 138, 238,
    226, 208, 239, 54, 3, 46, 41, 177, 216, 53,
    116, 192, 155, 236, 159, 230, 131, 13, 161, 174,
    25, 188, 4, 227, 185, 162, 233, 135, 189, 117,
    12, 88, 222, 20, 113, 198, 205, 248, 100, 78,
    59, 21, 84, 234, 71, 160, 144, 199, 93, 85,
    1, 73, 254, 207, 50, 45, 214, 43, 92, 110,
    143, 184, 165, 70, 95, 125, 156, 253, 241, 63,
    197, 219, 128, 142, 91, 215, 124, 145, 183, 151,
    101, 82, 15, 102, 112, 115, 81, 122, 171, 62,
    34, 120, 66, 163, 98, 224, 158, 107, 170, 201,
    191, 202, 240, 221, 209, 203, 137, 173, 22, 56,
    74, 255, 157, 193, 168, 10, 136, 109, 108, 204,
    69, 28, 218, 103, 130, 196, 18, 97, 212, 235,
    67, 150, 148, 31, 147, 30, 252, 152, 186, 48,
    14, 11, 7, 86, 250, 87
  )

  /**
   * Filled by unpackStrings during initialization and indexed by the value that decryptString
   * derives from its id and seed.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()
  /**
   * Same size and indexing as encryptedStrings; a null slot means the entry has not been decoded
   * yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(38)

  private val logger = Logger.getInstance(StunConnector::class.java)

  /**
   * Used here only to encode the binding request bytes, and shared by every connection.
   */
  private val stunStack = StunStack()

  /**
   * Keeps pinging the STUN server through the provided socket wrapper in a background thread until [lifetime] terminates.
   *
   * The returned future completes with the external address reported by the server.
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1)
  ): CompletableFuture<InetSocketAddress?> {
    val result = CompletableFuture<InetSocketAddress?>()

    // The name also serves as the prefix of this thread's log lines, and it includes the socket's
    // local address.
    val threadName = decryptString(-374466990 - 7457, -374466990 - 9378, 122311704167569L.toInt()) + socket.localAddress
    val thread = thread(name = threadName, isDaemon = true) {
      try {
        logger.info(decryptString(-175109520 - 61682, 175109520 + 55796, 35124067378385L.toInt()) + stunTurnUrl)
        // The host is resolved on the worker thread, so a lookup failure lands in the Throwable
        // catch below and leaves result incomplete.
        val serverAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

        // If the lifetime has already ended, the thread exits before registering a handler or
        // sending anything, and result stays incomplete.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + decryptString(-175109520 - 61687, 175109520 + 40579, 35124067378385L.toInt()))
          return@thread
        }
        // Registered before the first send, so a reply to the first request cannot arrive
        // unhandled.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { inetAddress -> result.complete(inetAddress) }

        // Encoded once and reused for every ping; the binding request carries a CHANGE-REQUEST
        // attribute.
        val requestBytes = TurnRequestCreator.create(decryptString(-175109520 - 61688, 175109520 + 46862, 35124067378385L.toInt())) {
          MessageFactory.createBindingRequest().apply {
            putAttribute(AttributeFactory.createChangeRequestAttribute())
          }
        }.encode(stunStack)
        // Thread.interrupted clears the interrupt flag as it reads it, so an interrupt seen here
        // just ends the loop.
        while (lifetime.isAlive && !Thread.interrupted()) {
          if (logger.isTraceEnabled) {
            logger.trace(
              decryptString(-175109520 - 61685, -175240590 + 64394, 35124067378385L.toInt()) + stunTurnUrl.protocol.name +
              decryptString(-175109520 - 61686, 175109520 + 59123, 35124067378385L.toInt()) + socket.localAddress +
              decryptString(-175109520 - 61707, -175109520 - 47844, 35124067378385L.toInt()) + serverAddress
            )
          }
          try {
            // A failed send is logged at debug level only, and the loop retries after the next
            // delay.
            socket.send(requestBytes, serverAddress)
          }
          catch (t: Throwable) {
            logger.debug(
              decryptString(-175109520 - 61708, -175109520 - 40443, 35124067378385L.toInt()) + stunTurnUrl.protocol.name +
              decryptString(-175109520 - 61705, -175109520 - 45113, 35124067378385L.toInt()) + socket.localAddress +
              decryptString(-175109520 - 61706, 175109520 + 64137, 35124067378385L.toInt()) + serverAddress +
              decryptString(-175109520 - 61711, 175109520 + 48316, 35124067378385L.toInt()) + t.message, t
            )
          }
          // An interrupt during the sleep throws InterruptedException, which leaves the loop
          // through the catch below.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (_: InterruptedException) {
        // Interruption ends the thread quietly, at trace level only.
        logger.trace { threadName + decryptString(-175109520 - 61712, 175109520 + 59049, 35124067378385L.toInt()) }
      }
      catch (t: Throwable) {
        logger.error(threadName + decryptString(-175109520 - 61709, 175109520 + 55619, 35124067378385L.toInt()) + t.message, t)
      }
    }

    // The thread is joined when the lifetime ends; the loop sees the dead lifetime at its next
    // check, at most about one pingDelay later.
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(thread)
    }

    // Returned before any packet is sent, so the address arrives asynchronously.
    return result
  }

  /**
   * Queries the given STUN servers through [socket] and returns the first external address reported by any of them,
   * or null if none is received within [timeout] or a connection fails.
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4)
  ): InetSocketAddress? {
    // Start time, used to log how long the first answering server took.
    val getStunnedAddressStartTime = System.currentTimeMillis()
    val firstRespondedServerFuture = CompletableFuture<InetSocketAddress?>()

    // The nested lifetime owns every per-server thread and packet handler; ending it in the
    // finally block stops them all, whether an address arrived, the wait timed out or an exception
    // escaped.
    val termination = lifetime.createNested()
    try {
      val serversLifetime = termination.lifetime

      // All servers share the same socket; each handler reacts only to packets from its own
      // server's address.
      val futures = servers.map { stunServer ->
        val logNormal = logger.isDebugEnabled
        if (logNormal) {
          logger.debug(decryptString(-433710630 - 65303, 433710630 + 45306, 38010026796897L.toInt()) + stunServer)
        }
        maintainStunServerConnection(serversLifetime, socket, stunServer)
          .whenComplete { stunnedAddress, throwable ->
            if (logger.isTraceEnabled) {
              logger.trace(decryptString(-57146520 - 4926, 57146520 + 22610, 9904137424279L.toInt()) + stunnedAddress)
            }
            if (throwable != null) {
              logger.error(decryptString(-57146520 - 4927, 57146520 + 23901, 9904137424279L.toInt()) + stunServer + "", throwable)
              return@whenComplete
            }

            val connected = System.currentTimeMillis()
            logger.info(
              decryptString(-57146520 - 4928, -57146520 - 21132, 9904137424279L.toInt()) + stunnedAddress +
              decryptString(-57146520 - 4921, 57146520 + 32470, 9904137424279L.toInt()) + stunServer +
              decryptString(-57146520 - 4922, 57146520 + 6197, 9904137424279L.toInt()) + (connected - getStunnedAddressStartTime) +
              decryptString(-57146520 - 4923, -57146520 - 22351, 9904137424279L.toInt())
            )

            // The first server to answer wins; complete has no effect on calls after that.
            firstRespondedServerFuture.complete(stunnedAddress)
          }
      }

      // Once all the connections are finished, give up with null if any of them failed.
      CompletableFuture.allOf(*futures.toTypedArray()).whenComplete { _, t ->
        if (t != null) {
          // If a server has already answered, this complete changes nothing.
          firstRespondedServerFuture.complete(null)
        }
      }

      val stunnedAddress = try {
        // With the default 4-second timeout and 1-second pingDelay, each server gets about four
        // requests (at 0, 1, 2 and 3 seconds) before the wait is cancelled.
        withTimeout(timeout) {
          firstRespondedServerFuture.await()
        }
      }
      catch (_: TimeoutCancellationException) {
        logger.info(decryptString(-433710630 - 65304, -433841700 + 65175, 38010026796897L.toInt()) + Formats.formatDuration(timeout))
        null
      }

      // Null covers both the timeout and the failure path completed by allOf.
      if (stunnedAddress == null) {
        logger.info(decryptString(-433710630 - 65293, 433710630 + 53291, 38010026796897L.toInt()) + servers)
      }

      return stunnedAddress
    }
    finally {
      // Also runs when the calling coroutine is cancelled, so no thread outlives this call.
      termination.terminate()
    }
  }

  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit
  ) {
    // The first mapped address is logged at INFO level, later ones only at TRACE level.
    var loggedMappedAddress = false
    // The listener only receives packets whose source matches this address; the host is resolved
    // again here, separately from the worker thread.
    socketWrapper.adviseOnSpecificAddressPackets(
      lifetime,
      InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
    ) { packetBytes ->
      val bindingResponse = try {
        // Packets from the server that fail STUN decoding are logged and dropped, and the listener
        // stays registered.
        Message.decode(packetBytes, 0, packetBytes.size)
      }
      catch (ex: StunException) {
        logger.warn(decryptString(-1709152800 - 35933, -1709152800 - 34329, 101342339130375L.toInt()), ex)
        return@adviseOnSpecificAddressPackets
      }

      // The safe cast yields null if the attribute is missing or of another type.
      val mappedAddressAttribute = bindingResponse.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute

      // MAPPED-ADDRESS is preferred; otherwise the address is taken from
      // TurnAttributeCollector.getMappedAddress.
      val mappedAddress = mappedAddressAttribute?.address ?: TurnAttributeCollector.getMappedAddress(bindingResponse)
      val socketAddress = InetSocketAddress(mappedAddress.address, mappedAddress.port)

      if (!loggedMappedAddress) {
        logger.info(
          decryptString(-1709152800 - 35936, -1709152800 - 51591, 101342339130375L.toInt()) + stunTurnUrl.protocol.name +
          decryptString(-1709152800 - 35929, 1709152800 + 52073, 101342339130375L.toInt()) + socketAddress
        )
      }
      else if (logger.isTraceEnabled) {
        logger.trace(
          decryptString(-1709152800 - 35934, 1709152800 + 32984, 101342339130375L.toInt()) + stunTurnUrl.protocol.name +
          decryptString(-1709152800 - 35935, -1709152800 - 53673, 101342339130375L.toInt()) + socketAddress
        )
      }
      // The flag is captured by this closure, so it is kept per registration, which means per
      // server connection.
      loggedMappedAddress = true

      // Called for every decoded response; in maintainStunServerConnection only the first call
      // changes the future.
      handler(socketAddress)
    }
  }

  /**
   * Fills the 38 slots from two packed blobs, each with its own first length and key; the second
   * blob starts at the slot count returned by the first, so its entries follow on directly.
   */
  private fun unpackStrings(): Array<String?> {
    val entries = arrayOfNulls<String>(38)
    val count = unpackBlob("", 8, 100, entries, 0)
    unpackBlob("", 9, 123, entries, count)
    return entries
  }

  // Entries are stored back to back; every entry after the first is preceded by a character holding its length.
  private fun unpackBlob(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    var count = start
    var offset = 0
    var length = firstLength
    while (true) {
      // For example, with firstLength 8 the first entry is characters 0 to 7; the character at
      // offset 8 then gives the next length, and reading resumes at offset 9.
      val chars = blob.substring(offset, offset + length).toCharArray()
      for (j in chars.indices) {
        // Each character is XORed with the blob key XORed with a mask chosen by its position
        // modulo 7, so the mask sequence restarts with every entry.
        chars[j] = (chars[j].code xor (key xor packMasks[j % 7])).toChar()
      }
      target[count++] = String(chars).intern()
      offset += length
      // Returns the next free slot once the offset reaches the blob's end.
      if (offset >= blob.length) return count
      length = blob[offset].code
      offset++
    }
  }

  // Decrypts a table entry on first use and caches the result.
  private fun decryptString(id: Int, key: Int, seed: Int): String {
    // The index comes from id, seed and a fixed constant, masked to 16 bits; it must fall within 0
    // to 37 to hit a table slot.
    val index = (id xor seed xor 0x3da4) and 0xffff
    decryptedStrings[index]?.let { return it }

    val chars = encryptedStrings[index]!!.toCharArray()
    // The low 8 bits of the entry's first character pick the offset taken from both starting keys.
    val offset = keyOffsets[chars[0].code and 0xff]
    val mixed = key xor seed
    // The low byte of key XOR seed, minus the offset, wrapped into 0 to 255; for example 10 minus
    // 20 gives -10, which becomes 246.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) {
      evenKey += 256
    }
    // The same as the even key, but using the second byte of key XOR seed.
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) {
      oddKey += 256
    }
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // The key is rotated right by 3 within 8 bits (1 becomes 32) and mixed with the decoded
        // character. Even and odd positions keep separate keys, so each character depends on the
        // earlier ones of the same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    val result = String(chars).intern()
    decryptedStrings[index] = result
    return result
  }
}
