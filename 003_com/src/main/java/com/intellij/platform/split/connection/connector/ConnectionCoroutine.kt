/*
 * Runs one connection attempt for a split session: it starts the session on a nested lifetime,
 * then connects, binds and waits for the resulting transport before offering it to a shared result
 * future. Every path that does not end with this attempt's transport winning the future goes
 * through TransportConnectorImpl.onCreatorFinished, with the shared counter, key and nested
 * lifetime. The success path does not call it. Log texts are kept encoded in the companion object,
 * and decode restores each one and caches it by slot.
 */
package com.intellij.platform.split.connection.connector

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

internal class ConnectionCoroutine(
    private val lifetime: LifetimeDefinition,
    private val session: SplitSession,
    private val logPrefix: String,
    private val attempt: Int,
    private val outer: TransportConnectorImpl,
    private val result: CompletableFuture<TransportInfo>,
    private val counter: AtomicInteger,
    private val key: String
) {
    /**
     * The steps run in a fixed order: start, connect with the attempt number, bind, await
     * readiness, then complete the future. The early returns after start, after awaitReady and
     * after a lost completion each report to onCreatorFinished first.
     */
    suspend fun run() {
        run {
            val __log: Logger = ConnectionLog.logger()
            if (__log.isDebugEnabled()) {
                __log.debug(logPrefix + decode(-52657719, -52642231, STRING_KEY.toInt()), null as Throwable?)
            }
        }
        // Everything this attempt creates is tied to this nested lifetime, and it is the lifetime
        // handed to onCreatorFinished on every failing path.
        val childLifetime: LifetimeDefinition = lifetime.createNested()
        // The path that ends without any transport logs its own closing message instead of the common one.
        var noTransportCreated = false
        try {
            run {
                val __log: Logger = ConnectionLog.logger()
                if (__log.isDebugEnabled()) {
                    __log.debug(logPrefix + decode(-52657720, 52655180, STRING_KEY.toInt()) + session.name, null as Throwable?)
                }
            }
            // A null result means the session produced no transport, so the info line that follows
            // logs "null" as the name.
            val created: TransportInfo? = session.start(childLifetime)
            val name: String? = created?.name
            ConnectionLog.logger().info(logPrefix + decode(-52657717, -52642307, STRING_KEY.toInt()) + name)

            if (created == null) {
                run {
                    val __log: Logger = ConnectionLog.logger()
                    if (__log.isDebugEnabled()) {
                        __log.debug(logPrefix + decode(-52657718, -52649706, STRING_KEY.toInt()), null as Throwable?)
                    }
                }

                TransportConnectorImpl.onCreatorFinished(counter, outer, result, key, attempt, logPrefix, session, childLifetime)
                noTransportCreated = true
                return
            }

            // The attempt number goes to the transport before it is bound, so the transport learns
            // which attempt it belongs to.
            created.connect(attempt)
            TransportConnectorImpl.bindTransport(outer, logPrefix, created)
            // A false result means the bound transport never became ready, and this attempt is
            // then treated as finished without a result.
            val ready: Boolean = TransportConnectorImpl.awaitReady(outer, logPrefix, created)
            if (!ready) {
                ConnectionLog.logger().info(logPrefix + decode(-52657716, 52629092, STRING_KEY.toInt()) + created.name + decode(-52657713, 52636122, STRING_KEY.toInt()))

                TransportConnectorImpl.onCreatorFinished(counter, outer, result, key, attempt, logPrefix, session, childLifetime)
                return
            }
            ConnectionLog.logger().info(logPrefix + decode(-52657727, -52637074, STRING_KEY.toInt()) + created.name + decode(-52657728, -52638581, STRING_KEY.toInt()))
            // CompletableFuture.complete returns false when the future already holds a value or
            // was cancelled or failed, so only the first attempt to get here sets the result.
            val completed: Boolean = result.complete(created)
            run {
                val __log: Logger = ConnectionLog.logger()
                if (__log.isDebugEnabled()) {
                    __log.debug(logPrefix + decode(-52657725, 52654900, STRING_KEY.toInt()) + created.name + decode(-52657726, 52645191, STRING_KEY.toInt()) + completed, null as Throwable?)
                }
            }

            // Losing the race closes this transport's handle, so only the transport that sits in
            // the future stays open.
            if (!completed) {
                ConnectionLog.logger().warn(logPrefix + decode(-52657723, 52633611, STRING_KEY.toInt()) + created.name + decode(-52657724, 52654253, STRING_KEY.toInt()))
                created.handle.close()

                TransportConnectorImpl.onCreatorFinished(counter, outer, result, key, attempt, logPrefix, session, childLifetime)
                return
            }
            ConnectionLog.logger().info(logPrefix + decode(-52657721, 52645530, STRING_KEY.toInt()) + created.name)
        } catch (t: Throwable) {
            // Any Throwable from start, connect, bind or awaitReady is logged at debug level
            // together with the throwable and is then reported to onCreatorFinished like the other
            // failures.
            ConnectionLog.logger().debug(logPrefix + decode(-52657722, 52630696, STRING_KEY.toInt()) + session.name + decode(-52657703, -52641055, STRING_KEY.toInt()) + t.message, t)

            TransportConnectorImpl.onCreatorFinished(counter, outer, result, key, attempt, logPrefix, session, childLifetime)
        } finally {
            // The finally block runs after the early returns too, so exactly one closing debug
            // line is written per run whenever debug logging is on.
            run {
                val __log: Logger = ConnectionLog.logger()
                if (__log.isDebugEnabled()) {
                    if (noTransportCreated) {
                        __log.debug(logPrefix + decode(-52657715, -52638306, STRING_KEY.toInt()), null as Throwable?)
                    } else {
                        __log.debug(logPrefix + decode(-52657714, 52657632, STRING_KEY.toInt()), null as Throwable?)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Only the low 32 bits of this value, through toInt(), are used, as the seed argument of
         * every decode call.
         */
        private const val STRING_KEY = 117338559164578L

        /**
         * These seven values are cycled by character position, j % 7, while the init block unmasks
         * each segment.
         */
        private val SEGMENT_MASKS = intArrayOf(124, 98, 82, 110, 111, 89, 34)

        /**
         * decode indexes this 256-entry table with the low byte of a segment's first character to
         * get the base that both running keys start from.
         */
        private val table = intArrayOf(137, 194, 249, 81, 116, 98, 246, 8, 147, 125, 107, 46, 15, 145, 209, 2, 24, 146, 49, 215, 227, 42, 4, 87, 7, 124, 140, 142, 208, 103, 177, 253, 96, 169, 85, 242, 109, 196, 26, 27, 185, 63, 143, 57, 247, 178, 118, 174, 243, 23, 222, 19, 50, 89, 133, 206, 235, 218, 129, 128, 191, 221, 149, 60, 160, 162, 69, 199, 48, 226, 32, 76, 52, 138, 217, 72, 39, 9, 33, 108, 21, 161, 165, 212, 94, 84, 153, 113, 82, 99, 240, 74, 122, 170, 51, 213, 166, 210, 11, 97, 77, 123, 150, 120, 37, 65, 104, 188, 176, 148, 30, 134, 141, 223, 198, 205, 216, 28, 172, 250, 100, 90, 224, 203, 88, 101, 71, 13, 201, 197, 127, 56, 73, 244, 179, 233, 251, 155, 202, 43, 86, 62, 131, 195, 58, 135, 228, 158, 254, 14, 152, 75, 6, 139, 214, 114, 117, 159, 121, 182, 225, 54, 38, 130, 252, 237, 115, 190, 25, 67, 241, 79, 78, 189, 68, 10, 245, 232, 20, 1, 83, 255, 187, 102, 181, 136, 168, 183, 80, 229, 248, 163, 239, 3, 12, 119, 45, 93, 35, 111, 31, 112, 126, 110, 231, 157, 34, 132, 0, 156, 105, 106, 64, 22, 18, 36, 154, 171, 211, 55, 164, 192, 167, 61, 236, 59, 200, 180, 44, 95, 238, 47, 151, 70, 92, 207, 41, 175, 5, 17, 230, 66, 186, 53, 219, 91, 40, 193, 144, 184, 173, 204, 29, 234, 16, 220)

        /**
         * Both arrays have 18 slots. strings holds the unmasked segments from init, and cache
         * holds the fully decoded texts, filled lazily by decode.
         */
        private val strings: Array<String?>
        private val cache: Array<String?>

        // Splits the packed blobs into length-prefixed segments and unmasks each one by position.
        init {
            val decoded = arrayOfNulls<String>(18)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            var segmentLength = 21
            var pos = -1
            var mask = 70
            var lastBlob = false
            while (true) {
                pos++
                val chars = blob.substring(pos, pos + segmentLength).toCharArray()
                var j = 0
                do {
                    // Each character is XORed with the current blob's mask combined with the
                    // positional segment mask.
                    chars[j] = (chars[j].code xor (mask xor SEGMENT_MASKS[j % 7])).toChar()
                    j++
                } while (j < chars.size)
                decoded[count++] = String(chars).intern()
                pos += segmentLength
                if (pos < blobLength) {
                    // The character just after a segment gives the length of the next one, so
                    // segments are length-prefixed within the blob.
                    segmentLength = blob[pos].code
                } else if (!lastBlob) {
                    blob = ""
                    blobLength = blob.length
                    segmentLength = 25
                    pos = -1
                    mask = 11
                    lastBlob = true
                } else {
                    break
                }
            }
            strings = decoded
            cache = arrayOfNulls(18)
        }

        // Decrypts the string in the slot chosen by index and seed once, then serves it from the cache.
        private fun decode(index: Int, salt: Int, seed: Int): String {
            // The slot comes from XOR-ing index, seed and a fixed constant, masked to 16 bits. It
            // must fall in 0..17, or the array access fails.
            val slot = (index xor seed xor 0xFFFFB16B.toInt()) and 0xFFFF
            if (cache[slot] == null) {
                val charArray: CharArray = strings[slot]!!.toCharArray()
                val base: Int = table[charArray[0].code and 0xFF]
                val mixed: Int = salt xor seed
                // The subtraction wraps modulo 256. For example, a low byte of 16 and a base of 40
                // gives -24, which becomes 232.
                var evenKey: Int = (mixed and 0xFF) - base
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd-position key comes from the second byte of the mixed value, with the
                // same wrap-around.
                var oddKey: Int = ((mixed and 0xFFFF) ushr 8) - base
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions each keep their own key. After each character, that key
                // is rotated right by 3 within 8 bits and XORed with the decoded character. For
                // example, 232 rotates to 29, and then 29 xor 'a' (97) gives 124.
                for (pos in charArray.indices) {
                    if (pos % 2 == 0) {
                        charArray[pos] = (charArray[pos].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor charArray[pos].code) and 0xFF
                    } else {
                        charArray[pos] = (charArray[pos].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor charArray[pos].code) and 0xFF
                    }
                }
                // The interned result is stored, so later calls with the same slot skip the
                // decoding work.
                cache[slot] = String(charArray).intern()
            }
            return cache[slot]!!
        }
    }
}
