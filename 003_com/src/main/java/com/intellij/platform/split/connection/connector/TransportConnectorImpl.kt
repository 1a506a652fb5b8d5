/*
 * Keeps a concurrent list of session creators and, on start, races them against each other for a
 * usable transport. Each creator runs in its own coroutine under a nested lifetime. It builds a
 * transport, waits for it to become writable and ready, attaches a frame codec, and then tries to
 * complete a shared future. The first creator to complete wins and any later ready transport is
 * closed. Creators that produce nothing, or lose, bump a shared counter that fails the future once
 * it equals the creator count. Log texts come from an encoded string table that the companion
 * decodes lazily and caches.
 */
package com.intellij.platform.split.connection.connector

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.channel.transport.FrameCodec
import com.intellij.platform.split.connection.core.channel.transport.ReadyTransport
import com.intellij.platform.split.connection.exceptions.ProtocolException
import com.intellij.platform.split.connection.runtime.ConnectionDispatchers
import com.intellij.platform.split.connection.runtime.settings.ConnectionTimeouts
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

internal class TransportConnectorImpl(private val lifetime: Lifetime) : TransportCreators {

    /**
     * A concurrent list lets start iterate while other threads add creators.
     */
    private val creators: ConcurrentList<SplitSession> = ContainerUtil.createConcurrentList()

    /**
     * Returns a snapshot copy, so callers cannot change the internal list through it.
     */
    override fun getCreators(): List<SplitSession> = creators.toList()

    override fun addCreator(creator: SplitSession) {
        creators.add(creator)
    }

    /**
     * The parameter shadows the property, so this iterates the argument and appends each entry;
     * existing creators stay, and duplicates are kept.
     */
    override fun setCreators(creators: List<SplitSession>) {
        creators.forEach(::addCreator)
    }

    /**
     * Collects every creator whose type equals transportType, in list order, without removing
     * anything from the list; returns an empty list when none match.
     */
    override fun findCreators(transportType: TransportType): List<SplitSession> {
        val removeCreators = mutableListOf<SplitSession>()
        creators.forEach {
            if (it.type == transportType) {
                removeCreators.add(it)
            }
        }
        return removeCreators
    }

    override suspend fun start(lifetime: Lifetime): TransportInfo? {
        val stringKey = 1838444497746L.toInt()
        ConnectionLog.logger().info(decryptString(198477996, -198485145, stringKey) + creators.size)
        if (creators.isEmpty()) {
            throw ProtocolException(decryptString(198477999, 198507062, stringKey))
        }

        val future = CompletableFuture<TransportInfo>()
        // Nested under the connector's own lifetime, not the argument, so creator lifetimes end
        // when the connector's lifetime ends.
        val childDef = this.lifetime.createNested()
        // The counter lives in the companion, so ids are unique across all instances and all start
        // calls.
        val id = Companion.sequence.getAndIncrement()
        val prefix = decryptString(198477998, -198499781, stringKey) + id
        // The argument lifetime is only used to log its termination; ending it does not stop the
        // creators.
        lifetime.onTermination { logTermination(prefix) }

        // Counts creators that ended without their transport being the winner.
        val finishedCount = AtomicInteger(0)

        // Iterates a snapshot, so creators added while start runs get no coroutine.
        creators.toList().forEach { creator ->
            val creatorPrefix = decryptString(198477985, -198496193, stringKey) + creator.type.stringId +
                decryptString(198477984, 198479807, stringKey) + id
            ConnectionLog.logger().debug {
                creatorPrefix + decryptString(198477987, -198490637, stringKey) + creator.name
            }
            // Launched in the connection scope rather than the caller's coroutine, so the creators
            // are not children of start.
            ConnectionDispatchers.service().coroutineScope().launch(ConnectionDispatchers.dispatcher()) {
                // Per-creator lifetime passed to createTransport; it is terminated when the
                // creator ends without winning, while the winner's stays alive under childDef.
                val creatorLifetime = childDef.createNested()

                // Counts a finished creator; fails the future once every creator has finished without a transport
                fun onCreatorFinished() {
                    val finishKey = 44511869325820L.toInt()
                    ConnectionLog.logger().debug {
                        creatorPrefix + decryptString(-1171746288, 1171728369, finishKey) + creator.name
                    }
                    // With three creators, two failures give counts 1 and 2 and leave the future
                    // alone; a third failure reaches 3 and fails it. If one creator already won,
                    // completeExceptionally has no effect.
                    val finished = finishedCount.incrementAndGet()
                    creatorLifetime.terminate(true)
                    if (finished == creators.size) {
                        future.completeExceptionally(
                            ProtocolException(
                                prefix + decryptString(-1171746273, 1171729933, finishKey) + creators.size +
                                    decryptString(-1171746274, 1171740678, finishKey) + id +
                                    decryptString(-1171746275, -1171742927, finishKey)
                            )
                        )
                    }
                }

                // May return null, which is treated like a failed creator.
                val transportInfo = creator.createTransport(creatorLifetime)
                // Readiness is only awaited for a non-null transport.
                if (transportInfo != null && awaitReady(creatorPrefix, transportInfo)) {
                    // The codec is attached before the race is decided, so a losing transport also
                    // gets one before it is closed.
                    bindTransport(creatorPrefix, transportInfo)
                    // complete returns false once the future is done, whether by another winner or
                    // by failure.
                    if (!future.complete(transportInfo)) {
                        // Another creator was first: this transport is not used
                        transportInfo.handle.close()
                        onCreatorFinished()
                    }
                } else {
                    onCreatorFinished()
                }
            }
        }

        val creatorTimeout = ConnectionTimeouts.creatorsTimeout().get()
        ConnectionLog.logger().info(
            prefix + decryptString(198477986, -198487560, stringKey) + creatorTimeout +
                decryptString(198477989, 198499570, stringKey)
        )
        // Null means the timeout elapsed. If the future failed, await rethrows its
        // ProtocolException out of start instead.
        val info = withTimeoutOrNull(creatorTimeout) {
            future.await()
        }

        // The timeout path throws IllegalStateException; the creators' coroutines are not
        // cancelled here.
        if (info == null) {
            throw IllegalStateException(decryptString(198477988, 198485525, stringKey) + creatorTimeout)
        } else {
            ConnectionLog.logger().info(prefix + decryptString(198477991, 198508116, stringKey) + info.name)
            return info
        }
    }

    /**
     * Attaches a frame codec for the transport's protocol to its handle.
     */
    private fun bindTransport(creatorName: String, transportInfo: TransportInfo) {
        // Each method derives its salt by truncating a Long literal to its low 32 bits.
        val stringKey = 17342636198580L.toInt()
        ConnectionLog.logger().info(creatorName + decryptString(-441726625, 441743884, stringKey) + transportInfo.name)
        // The codec is chosen from the transport's protocol and attached to its handle.
        transportInfo.handle.attach(FrameCodec.forProtocol(transportInfo.protocol))
    }

    /**
     * Waits, within the configured timeout, for the transport to report whether it is ready.
     */
    private suspend fun awaitReady(creatorName: String, transportInfo: TransportInfo): Boolean {
        val stringKey = 20122447093167L.toInt()
        val timeout = ConnectionTimeouts.readyTimeout().get()
        ConnectionLog.logger().info(
            creatorName + decryptString(525327941, 525321554, stringKey) + transportInfo.name +
                decryptString(525327942, 525321232, stringKey) + timeout
        )
        // Null here means the readiness wait exceeded the timeout.
        val result = withTimeoutOrNull(timeout) {
            transportInfo.handle.awaitWritable()
        }

        // There are three outcomes. A timeout gives false. A ReadyTransport gives its own isReady
        // flag. Any other value is logged as a warning and treated as not ready.
        return when (result) {
            null -> {
                ConnectionLog.logger().debug { creatorName + decryptString(525327943, -525333519, stringKey) + timeout }
                false
            }

            is ReadyTransport -> result.isReady

            else -> {
                ConnectionLog.logger().warn(creatorName + decryptString(525327936, 525313220, stringKey) + result)
                false
            }
        }
    }

    private fun logTermination(s: String) {
        val stringKey = 19761792216324L.toInt()
        ConnectionLog.logger().debug { s + decryptString(647671529, -647689343, stringKey) }
    }

    /**
     * Reads the shared counter, which is the id the next start call will take, and equals the
     * number of start calls made so far.
     */
    val sequence: Int get() = Companion.sequence.get()

    private companion object {
        // Cycled by character position (i % 7) when unmasking each chunk.
        private val CHUNK_MASK = intArrayOf(51, 1, 114, 49, 1, 14, 99)

        // Encrypted string table, unpacked once when the class is loaded
        private val encryptedStrings: Array<String?> = unpackStrings()

        // Strings decoded so far, filled lazily by decryptString
        private val decryptedStrings = arrayOfNulls<String>(27)

        val sequence = AtomicInteger(0)

        // A 256-entry table indexed by the low byte of an encoded string's first character; it
        // picks the shift applied to both decoding keys.
        private val KEY_SHIFT = intArrayOf(
            55, 48, 159, 61, 34, 217, 43, 220, 157, 132, 92, 22, 189, 163, 103, 118,
            248, 89, 7, 57, 209, 169, 95, 107, 80, 108, 111, 165, 182, 32, 250, 251,
            68, 117, 242, 0, 46, 179, 241, 59, 213, 196, 79, 229, 238, 58, 41, 202,
            20, 124, 69, 84, 127, 131, 152, 135, 31, 5, 121, 74, 225, 13, 170, 151,
            129, 247, 134, 185, 187, 175, 243, 150, 39, 234, 35, 75, 191, 139, 198, 195,
            51, 36, 172, 23, 50, 14, 11, 205, 161, 123, 143, 192, 235, 93, 45, 28,
            232, 101, 184, 125, 65, 4, 112, 164, 221, 215, 236, 158, 149, 115, 113, 54,
            47, 228, 73, 27, 90, 148, 155, 72, 25, 120, 81, 146, 227, 96, 21, 67,
            17, 98, 210, 156, 249, 85, 197, 24, 99, 78, 218, 19, 212, 237, 10, 166,
            128, 52, 33, 252, 119, 40, 199, 86, 109, 211, 186, 181, 94, 224, 83, 230,
            38, 106, 177, 30, 82, 29, 246, 204, 126, 136, 6, 63, 70, 219, 60, 140,
            66, 97, 200, 37, 255, 160, 203, 76, 193, 102, 77, 142, 130, 1, 153, 87,
            239, 145, 138, 171, 64, 2, 208, 18, 201, 141, 114, 168, 62, 240, 133, 116,
            207, 9, 49, 8, 15, 188, 104, 100, 178, 44, 223, 147, 53, 154, 144, 174,
            137, 216, 183, 231, 214, 122, 254, 190, 173, 162, 16, 222, 180, 71, 42, 3,
            194, 244, 26, 226, 91, 245, 233, 12, 253, 206, 88, 56, 176, 167, 105, 110,
        )

        // Splits each blob into length-prefixed chunks and unmasks them
        private fun unpackStrings(): Array<String?> {
            // Sized to match the 27-slot decode cache.
            val strings = arrayOfNulls<String>(27)
            var count = 0
            // Each blob has its own key, which is combined with the position mask for every
            // character.
            for ((blob, blobKey) in listOf("" to 7, "" to 53)) {
                // Starts at -1 so the increment at the top of the loop lands on index 0 for the
                // first chunk.
                var position = -1
                // The first chunk has a fixed length. Each later chunk's length is read from the
                // character just before it, which the increment then skips.
                var chunkLength = 21
                while (true) {
                    position++
                    val chars = blob.substring(position, position + chunkLength).toCharArray()
                    for (i in chars.indices) {
                        chars[i] = (chars[i].code xor (blobKey xor CHUNK_MASK[i % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    position += chunkLength
                    // Stops once the next length character would lie at or past the blob's end.
                    if (position >= blob.length) break
                    chunkLength = blob[position].code
                }
            }
            return strings
        }

        private fun decryptString(selector: Int, seed: Int, salt: Int): String {
            // Folds selector, salt and a constant into a 16-bit index. Callers must pick values
            // that land in 0..26, or the array access fails.
            val index = (selector xor salt xor 0x43fb) and 0xffff
            // Each entry is decoded once and afterwards served from the cache.
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            val shift = KEY_SHIFT[chars[0].code and 0xff]
            val mixed = seed xor salt
            // The even key starts as the low byte of seed xor salt minus the shift, wrapped into
            // 0..255. For example, a low byte of 10 and a shift of 30 give -20, which becomes 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // The odd key is built the same way from the second byte.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // After each character, the key is rotated right by 3 within eight bits and
                    // xored with the decoded character. Each key therefore depends on the earlier
                    // decoded characters of the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interned and stored, so later calls with the same index return this same instance.
            val decoded = String(chars).intern()
            decryptedStrings[index] = decoded
            return decoded
        }
    }
}
