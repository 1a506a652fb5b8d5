/*
 * Runs the client side of a QUIC connection over a shared datagram socket using the quiche native
 * library, and moves bytes between blocking queues and one QUIC stream. Datagrams from the peer go
 * into socketReceivedDatagrams through a socket callback. A dedicated daemon thread waits on
 * wakeupQueue until quiche's next timer fires, then feeds those datagrams to quiche and updates
 * myConnectionState. It then copies readable stream data into receivedQueue, writes toSendQueue
 * onto stream 4, and flushes outgoing packets to the socket. Ending the lifetime joins that thread
 * and sets ClosedState, and the thread frees the native connection on exit.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.core.ClientHandshakeInProgress
import com.intellij.platform.split.connection.core.ClosedState
import com.intellij.platform.split.connection.core.ConnectionError
import com.intellij.platform.split.connection.core.ConnectionState
import com.intellij.platform.split.connection.core.EstablishedState
import com.intellij.platform.split.connection.core.ObservableProperty
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

private val logger: Logger = logger<QuicClientStreamTransport>()

class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration,
) : QuicStreamTransport() {
  // Prefixes every log line; it is a decoded string table entry followed by the peer address.
  override val name: String = decryptString(-860973484, -860966267, 80746246131907L.toInt()) + peer
  private val myConnectionState = ObservableProperty()
  // Only the peer-specific socket callback fills this queue, so the address in each pair is always
  // peer.
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()

  override val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque<ByteArray>()

  override val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque<ByteArray>()

  override val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque<Boolean>()

  override val connected: ObservableProperty
    get() = myConnectionState

  private val localSockAddress = localSocket.localAddress!!.quicheSockAddr
  private val peerSockAddr = peer.quicheSockAddr

  // Puts bytes back at the head so they go out before newer packets and the stream byte order is
  // kept. It also posts a wakeup so the next loop pass does not wait.
  private fun addToSendQueue(arr: ByteArray) {
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

  init {
    // Logs every state transition, including the previous value when one exists.
    myConnectionState.adviseWithPrev(lifetime,
                                     { prev: Maybe<ConnectionState>, current: ConnectionState ->
                                       logger.info(formatStateChange(prev.asNullable,
                                                                     current))
                                     })
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagramBytes: ByteArray ->
      if (logger.isTraceEnabled)
        logger.trace(name + decryptString(1308296228, 1308320813, 111298474197632L.toInt()) + peer.printToString() +
                     decryptString(1308296229, 1308325588, 111298474197632L.toInt()) + datagramBytes.size)
      socketReceivedDatagrams.add(peer to datagramBytes)
      wakeupQueue.add(true)
      Unit
    }
    // Datagrams from other addresses are only traced and are then dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { address: InetSocketAddress, datagramBytes: ByteArray ->
      if (logger.isTraceEnabled)
        logger.trace(name + decryptString(827407453, 827402523, 72884767619829L.toInt()) + address.printToString() +
                     decryptString(827407440, 827412129, 72884767619829L.toInt()) + datagramBytes.size)
      Unit
    }
    // This seeds the queue so the thread's first poll returns at once and the handshake's first
    // packet goes out without waiting for a timer.
    wakeupQueue.add(true)
  }

  // Property initializers and init blocks run in textual order, so the native connection exists
  // before the init block below starts the thread that uses it. Moving that block above this
  // property would let quicThread read an unassigned field.
  private val connection: PointerByReference = run {
    quicConnection()
  }.also {
    if (logger.isTraceEnabled)
      logger.trace(name + decryptString(-860973481, 860955211, 80746246131907L.toInt()))
  }

  init {
    // The thread is a daemon, so it does not keep the JVM alive, and priority 10 is the highest
    // thread priority.
    val quicThread = thread(isDaemon = true,
                            name = decryptString(-860973482, -860951668, 80746246131907L.toInt()) + peer,
                            priority = 10) {
      this.quicThread()
    }
    // Nothing posts to wakeupQueue here, so the thread notices the dead lifetime after its current
    // poll returns, which can be up to its timeout. The state is set to ClosedState after the
    // join.
    lifetime.onTermination {
      if (logger.isTraceEnabled)
        logger.trace(name + decryptString(616393043, 616373045, 86027578552314L.toInt()))
      ThreadUtil.gracefullyJoinThread(quicThread)
      myConnectionState.set(ClosedState)
    }
  }


  // Builds a quiche client connection with a fresh random 16-byte source connection id. It uses
  // hostName as the server name and the local and peer socket addresses.
  private fun quicConnection(): PointerByReference {
    val seed = 79299944510721L.toInt()
    val scid = Random.nextBytes(16)

    val config = QuicheConfig()
    config.setCommonSensibleOptions(idleTimeout)
    // Offers two protocol names, both taken from the string table.
    config.setSupportedProtocols(decryptString(-1963314277, 1963303704, seed), decryptString(-1963314278, 1963303325, seed))

    val connection = Quiche.library.quiche_connect(hostName, scid, NativeSize(scid.size.toLong()),
                                                   localSockAddress.quicheSockAddr, localSockAddress.nativeSize,
                                                   peerSockAddr.quicheSockAddr, peerSockAddr.nativeSize,
                                                   config.pointer)
    return connection
  }

  private fun quicThread() {
    val seed = 129722074959187L.toInt()
    // Backs the quiche_send_info struct that is reused on every send in the flush loop.
    val readMemory = Memory(512)
    try {
      // One 64 KiB buffer serves both stream reads and outgoing packet writes. Each use copies its
      // bytes out before the buffer is filled again.
      val recvBuffer = ByteBuffer.allocate(64 * 1024)
      val streamFinFlag = ByteBuffer.allocate(1)
      logger.info(name + decryptString(-1177728054, -1177726221, seed))
      while (ObservableProperty.isConnected(myConnectionState)) {
        if (logger.isTraceEnabled)
          logger.trace(name + decryptString(-1177728051, 1177717956, seed) +
                       Quiche.library.quiche_conn_timeout_as_millis(connection) +
                       decryptString(-1177728052, -1177719658, seed))
        // quiche reports "no timer pending" as an unsigned maximum, which is negative when read as
        // a signed long. In that case the wait falls back to one second.
        val timeout = run {
          val timeout = Quiche.library.quiche_conn_timeout_as_nanos(connection)
          if (timeout < 0) 1000_000_000L else timeout
        }
        // Returns early when a datagram, a send request or the initial seed posts a wakeup. The
        // returned value is ignored.
        wakeupQueue.poll(timeout, TimeUnit.NANOSECONDS)

        if (lifetime.isNotAlive || !ObservableProperty.isConnected(myConnectionState)) {
          logger.info(name + decryptString(-1177728049, -1177717183, seed) + myConnectionState.value +
                      decryptString(-1177728050, 1177744299, seed) + lifetime.isAlive)
          break
        }

        // Feeds every queued datagram to quiche before any state checks, so handshake and close
        // status reflect all received input.
        while (true) {
          val (peerAddr, data) = socketReceivedDatagrams.poll() ?: break
          if (logger.isTraceEnabled)
            logger.trace(name + decryptString(-1177728047, -1177724971, seed) + peerAddr.printToString() +
                         decryptString(-1177728048, 1177715821, seed) + QuicheCommon.toNativeSize(data.size))
          // Marks each datagram as coming from the peer and arriving at the local address.
          val recv_info = quiche_recv_info(peerSockAddr.quicheSockAddr,
                                           peerSockAddr.size(),
                                           localSockAddress.quicheSockAddr,
                                           localSockAddress.size())

          val read = Quiche.library.quiche_conn_recv(connection,
                                                     ByteBuffer.wrap(data),
                                                     QuicheCommon.toNativeSize(data.size),
                                                     recv_info)
          // Any exception thrown here reaches the outer Throwable handler, which stores it as a
          // ConnectionError.
          QuicheCommon.assertQuicheError(decryptString(-1177728045, -1177747066, seed), read.toLong())
        }

        // Called on every pass, whether the wait ended by timeout or by wakeup.
        Quiche.library.quiche_conn_on_timeout(connection)

        // Promotion to EstablishedState happens only here, once, from ClientHandshakeInProgress.
        if (myConnectionState.value == ClientHandshakeInProgress) {
          val isEstablished = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          if (logger.isTraceEnabled)
            logger.trace(name + decryptString(-1177728046, -1177721501, seed) + isEstablished)
          if (isEstablished) {
            myConnectionState.set(EstablishedState)
          }
        }

        // A close after establishment is a normal ClosedState. A close during the handshake
        // becomes a ConnectionError carrying QuicTimeoutException. Any other state falls through.
        if (QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))) {
          val state = myConnectionState.value
          if (state == EstablishedState) {
            myConnectionState.set(ClosedState)
            break
          }
          if (state == ClientHandshakeInProgress) {
            myConnectionState.set(ConnectionError(QuicTimeoutException(decryptString(-1177728043, 1177745271, seed))))
            break
          }
        }

        // Stream data is read only once the connection is established.
        if (ObservableProperty.isEstablished(myConnectionState)) {
          val streams = Quiche.library.quiche_conn_readable(connection)

          try {
            while (true) {
              val stream_id = LongByReference()
              if (!QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(streams, stream_id))) {
                break
              }
              // Each readable stream is read once per pass, up to 64 KiB. Any data beyond that
              // stays readable in quiche for a later pass.
              val read = Quiche.library.quiche_conn_stream_recv(connection, stream_id.value,
                                                                recvBuffer, QuicheCommon.toNativeSize(recvBuffer.capacity()),
                                                                streamFinFlag).toLong()
              QuicheCommon.assertQuicheError(decryptString(-1177728044, -1177742617, seed), read)
              if (logger.isTraceEnabled)
                logger.trace(name + decryptString(-1177728041, -1177721812, seed) + stream_id.value + " " + read +
                             decryptString(-1177728042, -1177715547, seed))
              // Copies only the first read bytes, because the buffer is reused by the next read
              // and by the flush loop.
              receivedQueue.add(recvBuffer.array().copyOf(read.toInt()))
              // the single flag byte reports the end of the stream
              if (QuicheCommon.toBoolean(streamFinFlag.get(0))) {
                logger.info(name + decryptString(-1177728039, 1177741219, seed))
                // The peer ending its stream closes the whole connection at application level,
                // with error code 0 and an empty reason.
                val closeResult = Quiche.library.quiche_conn_close(connection, QuicheCommon.toByte(true), 0L,
                                                                   Pointer.NULL, QuicheCommon.toNativeSize(0))
                if (closeResult < 0) {
                  logger.warn(decryptString(-1177728040, -1177723108, seed) + QuicheCommon.getQuicheErrorName(closeResult))
                }
                myConnectionState.set(ClosedState)
                break
              }
            }
          }
          finally {
            // Frees the stream iterator even when a read throws or a FIN stops the loop early.
            Quiche.library.quiche_stream_iter_free(streams)
          }
        }

        val isEstablished = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
        val isInEarlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
        if (logger.isTraceEnabled)
          logger.trace(name + decryptString(-1177728037, 1177730577, seed) + isEstablished +
                       decryptString(-1177728038, -1177717950, seed) + isInEarlyData)
        // Sending is allowed once established or while quiche accepts early data.
        if (isEstablished || isInEarlyData) {
          while (true) {
            val packet = toSendQueue.poll() ?: break
            // Stream id 4 is a client-initiated bidirectional stream in QUIC numbering. Passing
            // fin false keeps it open for later packets.
            val sent = Quiche.library.quiche_conn_stream_send(connection,
                                                              4,
                                                              packet, QuicheCommon.toNativeSize(packet.size),
                                                              QuicheCommon.toByte(false)).toLong()
            // Done means the stream has no send capacity. The whole packet goes back to the head,
            // and sending stops until a later pass.
            if (QuicheCommon.isQuicheErrDone(sent)) {
              if (logger.isTraceEnabled)
                logger.trace(decryptString(-1177728035, 1177722183, seed) + packet.size)
              addToSendQueue(packet)
              break
            }
            QuicheCommon.assertQuicheError(decryptString(-1177728036, 1177740102, seed), sent)
            if (sent > packet.size) {
              throw IOException(decryptString(-1177728033, -1177736393, seed) + sent +
                                decryptString(-1177728034, 1177746163, seed) + packet.size)
            }
            // For example, a 1000-byte packet with 600 bytes accepted requeues bytes 600 to 999 at
            // the head, and the loop then polls those 400 bytes next. With 0 accepted, the full
            // packet is requeued and the loop stops.
            if (sent < packet.size) {
              if (logger.isTraceEnabled)
                logger.trace(name + decryptString(-1177728031, 1177717801, seed) + sent +
                             decryptString(-1177728032, -1177719787, seed) + packet.size)
              addToSendQueue(packet.copyOfRange(sent.toInt(), packet.size))
              if (sent == 0L) break
            }
          }
        }

        // Drains every packet quiche has ready, one per call, until quiche reports Done.
        while (true) {
          recvBuffer.rewind()
          if (logger.isTraceEnabled)
            logger.trace(name + decryptString(-1177728029, 1177726088, seed) + recvBuffer.capacity() +
                         decryptString(-1177728030, 1177720680, seed) + recvBuffer.printToString())
          // The struct's contents are not read, so every packet goes to peer.
          val send_info = quiche_send_info(readMemory)
          val written = Quiche.library.quiche_conn_send(connection, recvBuffer,
                                                        QuicheCommon.toNativeSize(recvBuffer.capacity()),
                                                        send_info).toLong()
          if (logger.isTraceEnabled)
            logger.trace(name + decryptString(-1177728027, -1177743193, seed) + written +
                         decryptString(-1177728028, -1177740708, seed))
          if (QuicheCommon.isQuicheErrDone(written)) break
          QuicheCommon.assertQuicheError(decryptString(-1177728025, 1177728213, seed), written)
          if (logger.isTraceEnabled)
            logger.trace(name + decryptString(-1177728026, 1177715946, seed) + written +
                         decryptString(-1177728023, 1177735585, seed))
          try {
            if (logger.isTraceEnabled)
              logger.trace(name + decryptString(-1177728024, 1177729451, seed) + written +
                           decryptString(-1177728021, -1177728366, seed) + localSocket.localAddress.printToString() +
                           decryptString(-1177728022, 1177727503, seed) + peer.printToString())
            // A failed socket send is only logged and the flush continues. Lost packets are left
            // to QUIC's own retransmission.
            localSocket.send(recvBuffer.array().copyOf(written.toInt()), peer)
          }
          catch (ex: IOException) {
            logger.warn(name + decryptString(-1177728017, 1177733610, seed) + ex.message, ex)
          }
        }
      }
    }
    catch (iex: InterruptedException) {
      // Interruption ends the loop without changing the connection state.
      logger.info(name + decryptString(-1177728015, 1177724772, seed))
    }
    catch (ex: Throwable) {
      logger.warn(name + decryptString(-1177728013, -1177744019, seed) + ex.message, ex)
      // Any other failure ends the loop and is published to observers as a ConnectionError.
      myConnectionState.set(ConnectionError(ex))
    }
    finally {
      // The thread is the only code that uses the connection after it is created, so freeing it
      // here on every exit path leaves no other user.
      Quiche.library.quiche_conn_free(connection)
      readMemory.clear()
      logger.info(name + decryptString(-1177728016, 1177715921, seed))
    }
  }

  companion object {
    /**
     * Holds 256 entries, indexed by the low byte of an encoded entry's first character, and gives
     * the shift subtracted from both decode keys.
     */
    private val charShifts = intArrayOf(
      98, 30, 176, 102, 118, 23, 12, 86, 158, 85,
      1, 195, 164, 88, 49, 234, 231, 159, 194, 152,
      54, 37, 150, 111, 47, 214, 26, 169, 68, 248,
      153, 249, 147, 91, 22, 227, 95, 155, 186, 38,
      139, 69, 245, 16, 143, 144, 48, 119, 83, 205,
      112, 15, 87, 106, 41, 13, 201, 207, 126, 213,
      51, 200, 70, 246, 178, 33, 73, 129, 146, 230,
      202, 189, 212, 170, 211, 177, 124, 107, 62, 128,
      181, 253, 6, 100, 105, 175, 133, 31, 11, 254,
      196, 80, 220, 123, 110, 185, 46, 203, 141, 3,
      193, 7, 241, 222, 61, 232, 255, 24, 157, 218,
      242, 192, 78, 32, 96, 20, 172, 240, 35, 14,
      27, 180, 142, 89, 29, 4, 237, 130, 140, 58,
      199, 148, 115, 121, 190, 25, 183, 163, 238, 221,
      233, 114, 103, 74, 0, 45, 236, 94, 165, 34,
      219, 250, 138, 137, 42, 166, 229, 71, 125, 28,
      179, 136, 60, 223, 228, 120, 116, 18, 217, 64,
      55, 76, 82, 134, 162, 97, 239, 226, 208, 66,
      198, 191, 77, 21, 161, 215, 90, 252, 187, 36,
      149, 92, 244, 204, 184, 127, 154, 59, 156, 173,
      135, 109, 8, 209, 122, 53, 132, 2, 50, 57,
      216, 44, 17, 39, 52, 5, 79, 72, 113, 235,
      43, 243, 65, 101, 19, 225, 56, 108, 197, 145,
      174, 168, 81, 104, 182, 160, 251, 206, 247, 9,
      84, 93, 210, 167, 67, 75, 10, 131, 99, 224,
      151, 117, 188, 40, 63, 171,
    )

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Splits the length-prefixed blobs into the encoded string table
    init {
      // Holds up to 60 entries, and decryptString's slot must fall below that count.
      val strings = arrayOfNulls<String>(60)
      val chunkKeys = intArrayOf(27, 14, 25, 62, 44, 117, 107)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // The first chunk's length is fixed. After it, the character following each chunk gives the
      // next chunk's length, and position skips over it.
      var chunkLength = 8
      var position = -1
      var blobKey = 63
      var secondBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with the blob key combined with one of seven chunk keys,
          // cycling by index.
          chars[index] = (chars[index].code xor (blobKey xor chunkKeys[index % 7])).toChar()
          index++
        }
        while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // Once the first blob is used up, parsing restarts on the second blob with its own first
        // length and key. It stops when the second blob ends.
        if (secondBlob) break
        secondBlob = true
        blob = ""
        blobLength = blob.length
        chunkLength = '!'.code
        position = -1
        blobKey = 9
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(60)
    }

    // Decodes and caches one entry of the string table
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index XOR seed XOR a fixed mask. Callers pass a per-call
      // index and a per-function seed.
      val slot = (index xor seed xor 0xffffc692.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = charShifts[chars[0].code and 0xff]
        val mixed = key xor seed
        // Subtracting the shift can go below zero and is wrapped into 0 to 255; for example, a low
        // byte of 5 with a shift of 20 gives 241.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each key rotates right by 3 within 8 bits and is XORed with the decoded character.
            // For example, key 0x12 becomes 0x42 XOR the character.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded text is cached, so each slot is decoded once and later calls return the
        // cached string.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

}
