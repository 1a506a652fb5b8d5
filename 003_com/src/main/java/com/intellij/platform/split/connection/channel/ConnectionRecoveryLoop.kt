/*
 * Reads frames from a FrameConnection in a loop and hands each one to the connection's frame queue
 * until the scope stops being active, the channel is found closed, a read returns null or an
 * exception is thrown. The exceptions named in run are only logged. Any other failure is forwarded
 * to the error queue unless its message is null or contains a marker string. After the loop, run
 * closes the channel, then the frame queue, then the error queue. Log texts come from a string
 * table in the companion that is unpacked once when the class is first used and decoded lazily on
 * first lookup.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.fileLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException

/**
 * Once run returns, the channel and both queues of the given connection have been closed.
 */
internal class ConnectionRecoveryLoop(private val frameConnection: FrameConnection) {
    /**
     * Only the low 32 bits survive toInt(), and that value is the key passed to every decode call.
     */
    private val stringKey = 81632210031998L


    /**
     * Cancellation is caught rather than rethrown, so run always reaches the cleanup steps before
     * it returns.
     */
    suspend fun run(scope: CoroutineScope) {
        LOG.info(frameConnection.name + decode(2061600030 + 3288, 2061600030 + 8666, stringKey.toInt()))

        try {
            while (scope.isActive) {
                // Checking before each read lets a channel closed elsewhere end the loop without a
                // read on a closed channel.
                if(!frameConnection.getChannel().isOpen){
                    break
                }

                val frame = frameConnection.readFrameOf()
                // A null frame is treated as the end of the stream rather than as an error.
                if (frame == null) {
                    LOG.info(frameConnection.name + decode(2061600030 + 3289, 2061600030 - 1091, stringKey.toInt()))
                    break
                }

                frameConnection.enqueueFrameOf(frame)
            }
        } catch (e: CancellationException) {
            LOG.info(frameConnection.name + decode(2061600030 + 3286, 2061600030 + 5568, stringKey.toInt()))
        } catch (e: ClosedByInterruptException) {
            LOG.info(frameConnection.name + decode(2061600030 + 3287, 2061600030 + 17854, stringKey.toInt()))
        } catch (e: InterruptedException) {
            LOG.info(frameConnection.name + decode(2061600030 + 3284, 2061600030 + 17300, stringKey.toInt()))
        } catch (e: ClosedChannelException) {
            LOG.info(frameConnection.name + decode(2061600030 + 3285, -2061600030 - 12352, stringKey.toInt()))
        } catch (e: NeedsReadException) {
            LOG.info(frameConnection.name + decode(2061600030 + 3282, 2061600030 + 6617, stringKey.toInt()))
        } catch (e: Throwable) {
            LOG.info(frameConnection.name + decode(2061600030 + 3283, 2061600030 + 16066, stringKey.toInt()) + e.message)
            val message = e.message
            // Errors whose message matches the marker are dropped; the rest are forwarded before shutting down
            if (message != null && !message.contains(decode(2061600030 + 3296, 2061600030 + 662, stringKey.toInt()))) {
                // IOExceptions skip the error-level log, but they are still forwarded below unless
                // their message is null or matches the marker.
                if (e !is IOException) {
                    LOG.error(frameConnection.name + decode(2061600030 + 3297, 2061600030 + 31173, stringKey.toInt()) + e.message, e)
                }
                LOG.info(frameConnection.name + decode(2061600030 + 3294, -2061600030 - 28193, stringKey.toInt()) + e.message)
                // The error reaches consumers through the error queue, and that queue is closed
                // only afterwards, below.
                frameConnection.enqueueErrorOf(e)
            }
        }

        // Each close sits in its own try block, so a failure in one step does not skip the later
        // ones.
        try {
            LOG.info(frameConnection.name + decode(2061600030 + 3295, 2061600030 + 19725, stringKey.toInt()) +
                     frameConnection.getChannel().hashCode() +
                     decode(2061600030 + 3292, -2061600030 - 14451, stringKey.toInt()) +
                     frameConnection.getChannel().isOpen)
            frameConnection.getChannel().close()
        } catch (_: Throwable) {
        }
        try {
            LOG.info(frameConnection.name + decode(2061600030 + 3293, 2061600030 + 17132, stringKey.toInt()))
            // Closing the frame queue tells its readers that no more frames will follow.
            frameConnection.getFrameChannel().frames.close()
        } catch (_: Throwable) {
        }
        try {
            LOG.info(frameConnection.name + decode(2061600030 + 3290, 2061600030 + 9504, stringKey.toInt()))
            frameConnection.getErrorChannel().frames.close()
        } catch (_: Throwable) {
        }
    }

    companion object {
        private val LOG = fileLogger()

        // Per-position masks used while unpacking the string table
        private val MASK = intArrayOf(17, 92, 66, 55, 42, 35, 78)

        // Initial shift selected by the first character of an entry
        private val SHIFTS = intArrayOf(
            30, 22, 100, 240, 53, 123, 113, 147, 23, 163,
            86, 21, 40, 205, 35, 28, 77, 246, 95, 94,
            254, 72, 140, 124, 106, 70, 239, 195, 245, 229,
            67, 37, 4, 208, 65, 89, 116, 51, 31, 121,
            143, 12, 19, 20, 122, 200, 170, 24, 3, 97,
            26, 43, 27, 248, 191, 238, 105, 181, 78, 193,
            63, 136, 82, 96, 7, 76, 144, 60, 138, 192,
            11, 194, 219, 10, 151, 36, 167, 14, 161, 80,
            90, 29, 79, 188, 41, 52, 174, 130, 46, 234,
            0, 168, 217, 152, 252, 120, 165, 185, 190, 204,
            58, 110, 213, 221, 117, 155, 220, 236, 233, 8,
            69, 139, 178, 54, 75, 177, 166, 115, 228, 243,
            210, 85, 201, 98, 183, 173, 83, 226, 92, 244,
            198, 202, 1, 162, 180, 231, 55, 61, 223, 91,
            102, 235, 199, 101, 109, 255, 249, 197, 153, 50,
            125, 112, 222, 157, 137, 146, 247, 57, 215, 224,
            103, 207, 47, 111, 2, 251, 142, 17, 189, 164,
            182, 230, 48, 13, 148, 253, 6, 149, 179, 126,
            186, 9, 114, 159, 68, 38, 104, 250, 216, 18,
            108, 16, 175, 39, 218, 73, 154, 59, 145, 84,
            87, 49, 44, 169, 212, 187, 62, 196, 141, 134,
            119, 227, 66, 5, 241, 107, 93, 81, 15, 242,
            150, 160, 64, 184, 156, 172, 71, 131, 133, 74,
            237, 209, 132, 45, 128, 225, 135, 88, 211, 33,
            232, 214, 203, 34, 42, 56, 171, 129, 118, 32,
            176, 127, 99, 25, 206, 158
        )

        /**
         * The second unpack call starts at the index returned by the first, so both calls fill one
         * shared table without overlap.
         */
        private val ENCRYPTED: Array<String?> = arrayOfNulls<String>(16).also { table ->
            val count = unpack("", '+'.code, 97, table, 0)
            unpack("", '3'.code, 39, table, count)
        }

        /**
         * This cache uses the same indices as ENCRYPTED and is filled lazily by decode.
         */
        private val decoded = arrayOfNulls<String>(16)

        /**
         * Splits [packed] into length-prefixed entries, unmasks each one with [key] and stores them from [start] on.
         * Returns the index after the last stored entry.
         */
        private fun unpack(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            // Offset starts at -1 so that the increment at the top of the loop lands on 0 for the
            // first entry and later skips each length character.
            var offset = -1
            while (true) {
                offset++
                val chars = packed.substring(offset, offset + length).toCharArray()
                var i = 0
                do {
                    // For example, with key 97 at i = 0, the character is XORed with 97 xor 17,
                    // which is 112.
                    chars[i] = (chars[i].code xor (key xor MASK[i % 7])).toChar()
                    i++
                } while (i < chars.size)
                into[count++] = String(chars).intern()
                // For example, with firstLength 3 the first entry takes characters 0 to 2. The
                // code of character 3 then gives the next length, say 4, and the next entry takes
                // characters 4 to 7.
                offset += length
                if (offset >= packed.length) {
                    return count
                }
                length = packed[offset].code
            }
        }

        /** Resolves an entry of the string table, decrypting and caching it on first use. */
        private fun decode(id: Int, salt: Int, key: Int): String {
            // The ids used in run differ only below bit 16, so the XOR with one shared key maps
            // each id to a different index.
            val index = (id xor key xor 0x488) and 0xffff
            if (decoded[index] == null) {
                val chars = ENCRYPTED[index]!!.toCharArray()
                val shift = SHIFTS[chars[0].code and 0xff]
                val mixed = salt xor key
                // Each start value is wrapped into 0..255. For example, a low byte of 10 with a
                // shift of 30 gives -20, which becomes 236.
                var even = (mixed and 0xff) - shift
                if (even < 0) {
                    even += 256
                }
                var odd = ((mixed and 0xffff) ushr 8) - shift
                if (odd < 0) {
                    odd += 256
                }
                // Even and odd positions keep separate running keys, so the characters must be
                // decoded in order from the start.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor even).toChar()
                        // Shifting right by 3, ORing with a shift left by 5 and masking to 0xff
                        // rotates the byte right by 3, so 1 becomes 32. The result is then XORed
                        // with the character just decoded.
                        even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor odd).toChar()
                        odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The result is stored, so later calls with the same id return it without decoding
                // again.
                decoded[index] = String(chars).intern()
            }
            return decoded[index]!!
        }
    }
}
