/*
 * Sends numbered data frames over a transport that can be swapped out, and keeps each frame in a
 * pending queue until the peer confirms it. sendBytes numbers a frame and hands it through
 * sendFrame to an unbounded channel. A coroutine tied to the lifetime drains that channel under
 * transportMutex: it appends each frame to the pending queue and writes it out only while a
 * transport is set. offerFrame installs a transport and disconnect clears it. resendPendingFrames
 * then trades received numbers with the peer, drops the confirmed frames and writes the rest under
 * the same mutex. Incoming data frames pass through receiveFrame. Message texts and the name
 * prefix come from a string table in the companion that is decoded on first use.
 */
package com.intellij.platform.split.connection.core

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.common.settings.timeouts.ConnectionSettings
import com.intellij.platform.split.connection.core.channel.frames.ConfirmFrame
import com.intellij.platform.split.connection.core.channel.frames.ControlFrame
import com.intellij.platform.split.connection.core.channel.frames.DataFrame
import com.intellij.platform.split.connection.core.channel.frames.Frame
import com.intellij.platform.split.connection.core.channel.frames.PingFrame
import com.intellij.platform.split.connection.core.channel.frames.SyncFrame
import com.intellij.platform.split.connection.socket.Connection
import com.intellij.platform.split.connection.socket.ConnectionTransport
import com.intellij.platform.split.connection.connector.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

/**
 * Connection that keeps outgoing data frames until the peer confirms them,
 * so they can be sent again after the transport has been replaced.
 */
public class SplitConnection(lifetime: Lifetime, name: String, isHost: Boolean) : Connection {
    /**
     * The prefix from the string table is followed by the constructor's name, and the result
     * starts every log message below.
     */
    override val name: String = decrypt(-2089386870 + 7849, -2089386870 + 33117, 59186854943838L.toInt()) + name
    private val connectionId: String = if (isHost) "" else ""

    private val openCount = AtomicInteger(1)

    /** Number of the last data frame accepted from the peer. */
    private val lastReceivedNumber = AtomicInteger(0)
    /** Number of the last data frame sent to the peer. */
    private val lastSentNumber = AtomicInteger(0)
    /**
     * Frames the drain coroutine has taken from outgoing and the peer has not yet confirmed, in
     * the order they were received. Only dropConfirmedFrames removes them. Resending leaves them
     * queued.
     */
    private val pendingFrames = LinkedBlockingQueue<DataFrame>()
    /**
     * Running sum of frame.size over pendingFrames. For example, pending frames of 100 and 40
     * bytes give 140, and confirming the first leaves 40.
     */
    private val pendingBytes = AtomicLong(0)

    /** Data frames handed over by [sendFrame]; drained by the connection coroutine. */
    private val outgoing: Channel<DataFrame> = Channel(Channel.UNLIMITED)

    /**
     * While this is null the drain coroutine only queues frames, and any direct send or receive
     * fails through transportInfo.
     */
    private val currentTransport = AtomicReference<TransportInfo?>(null)

    /**
     * Shared by the drain coroutine and the resend loop. A frame drained during a resend waits
     * until every older pending frame has been written to the new transport.
     */
    private val transportMutex = Mutex()

    /**
     * Set by offerFrame. resendPendingFrames clears it only if it still holds the transport that
     * the resend ran for.
     */
    private val pendingTransport: AtomicReference<TransportInfo?> = AtomicReference<TransportInfo?>(null)

    /**
     * error throws IllegalStateException when no transport is set. sendWhenReady,
     * resendControlFrame, sendFrameToChannel and receiveControlFrame therefore all fail while
     * disconnected.
     */
    private val transportInfo: TransportInfo
        get() = currentTransport.get()
            ?: error(name + decrypt(-1945472010 + 10174, -1945472010 + 9536, 2931517218015L.toInt()))
    private val transportSession: ConnectionTransport
        get() = transportInfo.transport

    /**
     * Size of the data still waiting for the peer's confirmation, as kept by enqueue and
     * dequeueFrame.
     */
    public fun getPendingBytes(): Long = pendingBytes.get()

    init {
        // The drain coroutine runs on Dispatchers.IO. Its termination action closes outgoing,
        // which ends the for loop once the frames already in the channel are consumed.
        lifetime.launchAndJoinOnTerminationWithSoftCancellation(
            decrypt(-2089386870 + 7848, -2089386870 + 9615, 59186854943838L.toInt()),
            ConnectionSettings.softCancellationTimeout().get(),
            { outgoing.close() },
            Dispatchers.IO,
        ) {
            // Every frame is enqueued even without a transport, so resendPendingFrames can write
            // it after a reconnect. It is written now only when a transport is present.
            for (frame in outgoing) {
                transportMutex.withLock {
                    enqueue(frame)
                    if (currentTransport.get() != null) {
                        sendFrameToChannel(frame)
                    }
                }
            }
        }
    }

    /** Makes [transportInfo] the current transport of this connection. */
    public fun offerFrame(transportInfo: TransportInfo) {
        // Both references point to the same transport. resendPendingFrames later compares
        // currentTransport with the transport it was given, to notice a further replacement.
        pendingTransport.set(transportInfo)
        currentTransport.set(transportInfo)
    }

    /** Wraps raw bytes as the next numbered DataFrame, carrying the number of the last received frame. */
    public fun sendBytes(bytes: ByteArray) {
        // The received number is read before lastSentNumber is advanced. With frames up to 4 sent
        // and up to 7 received, the next frame is numbered 5 and carries 7.
        val seq = lastReceivedNumber.get()
        sendFrame(DataFrame(lastSentNumber.incrementAndGet(), seq, bytes))
    }

    /** Sends a frame through the send pipeline. */
    public fun sendFrame(frame: Frame) {
        // Data frames go asynchronously through outgoing and are kept for resending. Control and
        // ping frames are written directly only if the transport can send, and are otherwise
        // dropped without being queued. Any other kind is logged as an error and not sent.
        when (frame) {
            is ControlFrame -> resendControlFrame(frame)
            is DataFrame -> sendDataFrame(frame)
            is PingFrame -> sendWhenReady(frame)
            else -> ConnectionLogger.get().error(
                decrypt(290975400 - 29249, 290975400 - 36776, 117231423273728L.toInt()) + ControlFrame::class.simpleName +
                    decrypt(290975400 - 29250, 290975400 - 42225, 117231423273728L.toInt()) + DataFrame::class.simpleName +
                    decrypt(290975400 - 29251, -290975400 + 30598, 117231423273728L.toInt()) + frame +
                    decrypt(290975400 - 29252, -290975400 + 43126, 117231423273728L.toInt())
            )
        }
    }

    /**
     * Pings are never queued, so a ping offered while the transport cannot send is lost.
     */
    private fun sendWhenReady(frame: PingFrame) {
        if (transportSession.canSend()) {
            sendFrameToChannel(frame)
        }
    }

    private fun resendControlFrame(frame: ControlFrame) {
        if (transportSession.canSend()) {
            ConnectionLogger.get().trace {
                name + decrypt(1767872160 + 45888, 1767872160 + 58315, 103579199213187L.toInt()) + connectionId +
                    decrypt(1767872160 + 45889, 1767872160 + 32928, 103579199213187L.toInt()) + frame
            }
            sendFrameToChannel(frame)
        }
    }

    private fun sendDataFrame(frame: DataFrame) {
        // On an unlimited channel, trySend fails only once outgoing has been closed.
        offerToChannel(frame)
    }

    /** Suspends until the current transport delivers a control frame from the peer. */
    public suspend fun receiveControlFrame(): ControlFrame {
        ConnectionLogger.get().trace {
            name + decrypt(-462152820 + 40509, -462152820 + 50203, 18248853946024L.toInt()) + currentTransport.get()?.name
        }
        // The transport current at call time is read. A transport installed later does not affect
        // a receive already in progress.
        val frame = try {
            transportSession.receive()
        }
        catch (e: Throwable) {
            // Cancellation is expected during shutdown, so it is not logged as a warning. Every
            // failure is still rethrown to the caller.
            if (e !is CancellationException) {
                ConnectionLogger.get().warn(e)
            }
            ConnectionLogger.get().trace { name + decrypt(-462152820 + 40523, 462152820 - 49167, 18248853946024L.toInt()) }
            throw e
        }
        ConnectionLogger.get().trace { name + decrypt(-462152820 + 40508, 462152820 - 25932, 18248853946024L.toInt()) }
        return frame
    }

    /** Acknowledges a data frame received from the peer and returns whether it is new. */
    public fun receiveFrame(frame: DataFrame): Boolean {
        ConnectionLogger.get().trace {
            name + decrypt(1348710300 - 57262, 1348579230 + 54597, 1380033136786L.toInt()) + connectionId +
                decrypt(1348710300 - 57267, 1348710300 - 46558, 1380033136786L.toInt()) + frame
        }
        // The ack goes out before the acceptance check, so a duplicate frame that onDataFrame
        // rejects is acknowledged too. With no transport the ack throws and the frame is never
        // accepted.
        sendAck(frame)
        val accepted = onDataFrame(frame)
        ConnectionLogger.get().trace {
            name + decrypt(1348710300 - 57268, -1348710300 + 48248, 1380033136786L.toInt()) + accepted
        }
        return accepted
    }

    /** Signals that this connection has no active socket. */
    public fun disconnect() {
        ConnectionLogger.get().info(name + decrypt(178386270 + 21597, -178386270 - 5933, 122389566459586L.toInt()))
        // After this, data frames keep queuing, but control frames, pings and acks throw until
        // offerFrame installs a transport.
        clearTransports()
    }

    private fun offerToChannel(frame: DataFrame) {
        handleSendResult(outgoing.trySend(frame))
    }

    /** Rethrows the failure of a channel send, if there is one. */
    private fun handleSendResult(result: ChannelResult<Unit>) {
        // A failure that has a cause rethrows it. A failure with no cause, as after a plain close
        // of outgoing, returns quietly and the frame is lost.
        when {
            result.isSuccess -> return
            else -> throw result.exceptionOrNull() ?: return
        }
    }

    private fun sendFrameToChannel(frame: Frame) {
        ConnectionLogger.get().trace {
            name + decrypt(1044103620 - 55902, 1043972550 + 53680, 18387799023646L.toInt()) + connectionId +
                decrypt(1044103620 - 55899, 1043972550 + 55792, 18387799023646L.toInt()) + frame
        }
        // An IOException or ClosedChannelException is logged and swallowed. A data frame that
        // fails this way stays pending and can be resent after a reconnect. Other throwables,
        // including the missing-transport error, are logged and rethrown.
        try {
            transportSession.send(frame)
        }
        catch (e: Throwable) {
            when (e) {
                is ClosedChannelException, is IOException -> {
                    ConnectionLogger.get().warn(
                        name + decrypt(1044103620 - 55900, 1043972550 + 65283, 18387799023646L.toInt()) + e.message, e
                    )
                    ConnectionLogger.get().warn(name + decrypt(1044103620 - 55897, -1044103620 + 63942, 18387799023646L.toInt()))
                }
                else -> {
                    ConnectionLogger.get().error(
                        name + decrypt(1044103620 - 55898, -1043972550 - 57616, 18387799023646L.toInt()) + e.message
                    )
                    throw e
                }
            }
        }
    }

    private fun sendAck(frame: DataFrame) {
        ConnectionLogger.get().trace { decrypt(1125104880 - 24840, -1125104880 + 40917, 137345589255323L.toInt()) + frame }
        // The ack is built by createAck and written directly, skipping the pending queue.
        sendFrameToChannel(frame.createAck())
    }

    /** Accepts the frame only if its number is newer than the last accepted one. */
    private fun onDataFrame(frame: DataFrame): Boolean {
        val prevReceived = lastReceivedNumber.get()
        val receivedNumber = frame.number
        // A gap only produces a warning. Acceptance depends on the check below.
        if (prevReceived + 1 != receivedNumber) {
            ConnectionLogger.get().warn(
                name + decrypt(-1846383090 - 56577, -1846383090 - 43899, 124973111957119L.toInt()) + connectionId +
                    decrypt(-1846383090 - 56576, -1846383090 - 28868, 124973111957119L.toInt()) + (lastReceivedNumber.get() + 1) +
                    decrypt(-1846383090 - 56575, -1846383090 - 57287, 124973111957119L.toInt()) + frame.number
            )
        }

        // Suppose the last accepted number is 5. Frame 6 is accepted with no warning. Frame 8
        // warns about the gap but is accepted, which raises the last number to 8. Frame 4 warns
        // and is rejected.
        if (lastReceivedNumber.get() < frame.number) {
            ConnectionLogger.get().trace {
                name + decrypt(-1846383090 - 56542, -1846383090 - 44630, 124973111957119L.toInt()) + lastReceivedNumber.get() +
                    decrypt(-1846383090 - 56541, -1846383090 - 37762, 124973111957119L.toInt()) + frame.number
            }
            lastReceivedNumber.set(frame.number)
            return true
        }
        else {
            ConnectionLogger.get().warn(
                name + decrypt(-1846383090 - 56540, 1846383090 + 44379, 124973111957119L.toInt()) + lastReceivedNumber.get() +
                    decrypt(-1846383090 - 56539, -1846383090 - 37374, 124973111957119L.toInt()) + frame.number +
                    decrypt(-1846383090 - 56538, 1846383090 + 43468, 124973111957119L.toInt())
            )
            return false
        }
    }

    /**
     * Exchanges the received frame numbers with the peer over the new transport
     * and sends again the pending frames that the peer has not confirmed.
     */
    public suspend fun resendPendingFrames(originalTransport: TransportInfo) {
        ConnectionLogger.get().info(
            name + decrypt(744870810 + 21551, -744870810 - 40796, 111566815387779L.toInt()) + pendingFrames.size
        )
        // The SyncFrame tells the peer the last data frame number accepted here. The peer must
        // answer with a ConfirmFrame, or check throws IllegalStateException.
        sendFrame(SyncFrame.create(lastReceivedNumber.get()))
        val frame = receiveControlFrame()
        check(frame is ConfirmFrame) {
            decrypt(744870810 + 21552, -744870810 - 16436, 111566815387779L.toInt()) + frame
        }
        ConnectionLogger.get().debug {
            name + decrypt(744870810 + 21553, -744870810 - 36798, 111566815387779L.toInt()) + frame.confirmedNumber
        }
        // Frames the peer already holds leave the queue before anything is resent.
        dropConfirmedFrames(frame.confirmedNumber)
        transportMutex.withLock {
            // The return below leaves the whole function from inside the inline withLock and
            // forEachIndexed calls. It releases the lock and skips clearing pendingTransport.
            pendingFrames.forEachIndexed { index, pending ->
                ConnectionLogger.get().debug {
                    name + decrypt(744870810 + 21546, 744870810 + 13884, 111566815387779L.toInt()) + (index + 1) +
                        decrypt(744870810 + 21547, 744870810 + 13140, 111566815387779L.toInt()) + connectionId +
                        decrypt(744870810 + 21548, -744870810 - 41949, 111566815387779L.toInt()) + pending
                }
                // Stop once the transport was replaced again or the coroutine is cancelled.
                if (currentTransport.get() != originalTransport || !coroutineContext.isActive) {
                    return
                }
                // A failed resend is logged and the loop moves on, and the frame stays queued
                // until it is confirmed.
                runCatching { sendFrameToChannel(pending) }.getOrLogException(ConnectionLogger.get())
            }
            // The reset happens only if no other transport was offered meanwhile.
            pendingTransport.compareAndExchange(originalTransport, null)
        }
    }

    /** Drops the pending frames up to the one the peer has confirmed. */
    private fun dropConfirmedFrames(remoteFrameConfirmedNumber: Int) {
        // Take pending frames 3, 4, 5 and 6. Confirming 4 drops 3 and 4 and keeps 5 and 6.
        // Confirming 0 drops nothing, because 3 is already at least 0. Confirming 9 drops all four
        // and the loop ends on the empty queue.
        while (pendingFrames.isNotEmpty()) {
            val frame = peekFrame()
            if (frame.number == remoteFrameConfirmedNumber) {
                dequeueFrame()
                return
            }
            if (frame.number >= remoteFrameConfirmedNumber) {
                ConnectionLogger.get().trace {
                    name + decrypt(426370710 + 39044, 426370710 + 17902, 76626937919592L.toInt()) + connectionId +
                        decrypt(426370710 + 39059, -426370710 - 6911, 76626937919592L.toInt()) + remoteFrameConfirmedNumber +
                        decrypt(426370710 + 39058, 426370710 + 9241, 76626937919592L.toInt()) + frame.number +
                        decrypt(426370710 + 39042, 426370710 + 31162, 76626937919592L.toInt()) + remoteFrameConfirmedNumber
                }
                return
            }
            ConnectionLogger.get().trace {
                name + decrypt(426370710 + 39044, 426370710 + 17902, 76626937919592L.toInt()) + connectionId +
                    decrypt(426370710 + 39061, -426370710 - 30909, 76626937919592L.toInt()) + remoteFrameConfirmedNumber +
                    decrypt(426370710 + 39060, -426370710 - 22368, 76626937919592L.toInt()) + frame.number +
                    decrypt(426370710 + 39042, 426370710 + 31162, 76626937919592L.toInt()) + remoteFrameConfirmedNumber
            }
            dequeueFrame()
        }
    }

    private fun enqueue(frame: DataFrame) {
        ConnectionLogger.get().trace {
            name + decrypt(1499702940 - 45949, -1499702940 + 55925, 62222690858048L.toInt()) + frame
        }
        // Offering to an unbounded LinkedBlockingQueue always succeeds, so the byte count stays in
        // step with the queue.
        pendingFrames.offer(frame)
        pendingBytes.addAndGet(frame.size.toLong())
    }

    private fun dequeueFrame(): DataFrame {
        // poll returns null on an empty queue. The only caller checks isNotEmpty first, and so
        // does the caller of peekFrame.
        val frame = pendingFrames.poll()
        pendingBytes.addAndGet(-frame.size.toLong())
        return frame
    }

    private fun peekFrame(): DataFrame = pendingFrames.peek()

    private fun clearTransports() {
        // Both references are cleared, so a resend still in progress stops at its next frame,
        // since currentTransport no longer matches.
        currentTransport.set(null)
        pendingTransport.set(null)
    }

    private companion object {
        /**
         * Cycled by character position modulo 7 and combined with each chunk's key in
         * unpackStrings.
         */
        private val CHUNK_KEYS = intArrayOf(18, 83, 110, 61, 112, 46, 95)

        /**
         * Indexed by the low byte of an entry's first character. It gives the base subtracted from
         * both starting keys in decrypt.
         */
        private val KEY_TABLE = intArrayOf(
            175, 239, 136, 118, 165, 102, 246, 7, 137, 167, 40, 89, 222, 43, 91, 82,
            30, 38, 109, 11, 92, 9, 20, 49, 36, 57, 116, 80, 59, 130, 206, 56,
            243, 50, 69, 79, 148, 159, 63, 21, 18, 3, 179, 172, 31, 181, 151, 168,
            97, 28, 155, 221, 94, 204, 27, 253, 104, 60, 171, 86, 5, 228, 218, 81,
            152, 182, 66, 196, 170, 173, 26, 252, 65, 194, 161, 2, 83, 208, 93, 39,
            185, 45, 235, 32, 88, 47, 121, 135, 110, 108, 237, 105, 236, 107, 190, 123,
            61, 232, 64, 224, 217, 191, 193, 225, 4, 8, 192, 226, 73, 233, 48, 163,
            15, 183, 150, 238, 234, 129, 35, 223, 245, 188, 132, 215, 127, 37, 207, 140,
            212, 44, 25, 55, 248, 146, 62, 58, 199, 154, 174, 166, 244, 202, 46, 106,
            67, 209, 24, 240, 131, 220, 128, 229, 125, 120, 122, 84, 203, 219, 53, 143,
            74, 114, 95, 247, 178, 52, 13, 42, 144, 96, 156, 76, 54, 153, 1, 157,
            184, 180, 242, 189, 112, 211, 6, 195, 78, 162, 231, 75, 51, 251, 176, 33,
            149, 0, 187, 254, 142, 87, 119, 41, 98, 68, 249, 29, 103, 117, 169, 22,
            12, 227, 138, 201, 241, 111, 85, 70, 34, 197, 205, 90, 72, 139, 17, 23,
            198, 134, 100, 141, 101, 216, 99, 210, 115, 71, 160, 77, 126, 133, 186, 113,
            213, 10, 164, 250, 145, 19, 177, 200, 214, 158, 16, 230, 147, 255, 14, 124,
        )

        /**
         * Both tables have 51 slots. encryptedStrings is filled once in init, and decryptedStrings
         * caches each decoded slot.
         */
        private val encryptedStrings = arrayOfNulls<String>(51)
        private val decryptedStrings = arrayOfNulls<String>(51)

        init {
            // The second packed string continues at the slot index that the first call returns.
            val next = unpackStrings("", 8, 32, 0)
            unpackStrings("", 9, 118, next)
        }

        /**
         * Splits a packed string into length-prefixed chunks, unmasks each chunk and stores it
         * into [encryptedStrings] starting at [startIndex]. Returns the next free index.
         */
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, startIndex: Int): Int {
            var index = startIndex
            var length = firstLength
            var offset = 0
            while (true) {
                // The first chunk is firstLength characters long. After each chunk, one character
                // gives the length of the next chunk. For example, with firstLength 8, characters
                // 0 to 7 form one entry and character 8 holds the length of the following one.
                val chars = packed.substring(offset, offset + length).toCharArray()
                for (i in chars.indices) {
                    // Each character is xored with the chunk key combined with the CHUNK_KEYS
                    // value for its position.
                    chars[i] = (chars[i].code xor (key xor CHUNK_KEYS[i % 7])).toChar()
                }
                encryptedStrings[index++] = String(chars).intern()
                offset += length
                if (offset >= packed.length) {
                    return index
                }
                length = packed[offset].code
                offset++
            }
        }

        /** Decodes an entry of the string table once and caches the result. */
        fun decrypt(index: Int, key: Int, seed: Int): String {
            // The slot comes from the index, the seed and a constant, kept to 16 bits. It must
            // land within the 51 filled entries.
            val slot = (index xor seed xor 0x476f) and 0xffff
            // A cached slot is returned without looking at key, so only the first call for a slot
            // decides its text.
            decryptedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot]!!.toCharArray()
            val base = KEY_TABLE[chars[0].code and 0xff]
            val mixed = key xor seed
            // The even and odd keys come from the low and second bytes of key xor seed, minus the
            // table base, wrapped into 0 to 255. For example, a low byte of 10 with a base of 30
            // gives -20, which becomes 236.
            var evenKey = (mixed and 0xff) - base
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - base
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Within 8 bits, each key is rotated right by 3 and then xored with the
                    // character just decoded. For example, a key of 1 rotates to 32 before the
                    // xor.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // The decoded text is interned and cached, so later calls for this slot return the
            // same instance.
            val result = String(chars).intern()
            decryptedStrings[slot] = result
            return result
        }
    }
}
