/*
 * Runs one traced connection attempt. It opens and immediately closes a marker span, then opens a
 * main span that stays current while ConnectAttempt runs under a timeout. Any protocol it yields
 * goes to approvalHost, and a timeout leads to a logged warning. Span names and warning text come
 * from decode, which reads the companion's encoded table. That table is filled by unpack during
 * companion initialization, and decoded results are cached in tables shared by every instance.
 */
package com.jetbrains.rdserver.startup

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.n.q.q.l
import com.intellij.platform.split.connection.t.t.k.b
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import com.jetbrains.rdserver.startup.ApprovalHost
import com.jetbrains.rdserver.startup.ConnectAttempt
import com.jetbrains.rdserver.startup.Log

/**
 * Traces one connection attempt and hands the connection over to the [ApprovalHost].
 */
internal class ConnectionTraceJob(
    private val lifetime: Lifetime,
    private val transportType: TransportType,
    private val sessionName: String,
    private val approvalHost: ApprovalHost,
    private val useEdt: Boolean,
    private val permissions: l,
) {

    suspend operator fun invoke()  {
        val key = 74803929662308L.toInt()
        val tracer = TelemetryManager.getTracer(RDCT)
        val spanName = decode(-1515693480 - (-12318 and 0xffff), -1515693480 - 27272, key)

        // The marker span is ended straight away, so it only records that an attempt started. Its
        // name is spanName with a second decoded suffix.
        val attempt = tracer.spanBuilder(spanName + decode(-1515693480 - (-12319 and 0xffff), -1515693480 - (-27087 and 0xffff), key)).startSpan()
        attempt.end()

        val span = tracer.spanBuilder(spanName).startSpan()
        try {
            // The use block closes the context scope before finally ends the span, so the span is
            // no longer current when it ends.
            span.makeCurrent().use {
                // The attempt lifetime is nested in lifetime, so terminating the outer lifetime
                // also terminates it.
                val attemptLifetime = lifetime.createNested()
                // Give up on the attempt if it does not finish in time.
                val timeout = b.K().t()
                // When the timeout elapses, withTimeoutOrNull cancels the ConnectAttempt coroutine
                // and yields null instead of throwing.
                val connectedProtocol = withTimeoutOrNull(timeout) {
                    ConnectAttempt(permissions, attemptLifetime).invoke()
                }
                if (connectedProtocol == null) {
                    Log.logger().warn(
                        decode(-1515693480 - (-12314 and 0xffff), -1515693480 - (-21917 and 0xffff), key) +
                            transportType +
                            decode(-1515693480 - (-12315 and 0xffff), -1515693480 - (-22554 and 0xffff), key) +
                            sessionName +
                            decode(-1515693480 - (-12312 and 0xffff), 1515693480 + 29965, key)
                    )
                } else {
                    // The outer lifetime is passed here, not attemptLifetime.
                    approvalHost.handleConnection(lifetime, connectedProtocol, EdtScheduler, useEdt)
                }
            }
        }
        catch (t: Throwable) {
            // Cancellation is rethrown without marking the span, so only other throwables show up
            // as span errors.
            if (t !is CancellationException)
                span.setStatus(StatusCode.ERROR)
            throw t
        }
        finally {
            // Runs after success, failure and cancellation alike, so the main span is always
            // ended.
            span.end()
        }
    }

    private companion object {
        private val SEEDS = intArrayOf(
            237, 145, 232, 203, 8, 206, 28, 132, 236, 225,
            117, 149, 1, 214, 105, 216, 100, 174, 207, 153,
            222, 35, 44, 6, 193, 32, 94, 15, 81, 60,
            128, 114, 200, 78, 116, 48, 7, 55, 83, 21,
            80, 154, 245, 183, 10, 5, 181, 151, 249, 40,
            231, 221, 220, 187, 45, 252, 129, 108, 56, 184,
            135, 144, 104, 99, 133, 156, 84, 59, 54, 152,
            122, 226, 102, 121, 215, 161, 24, 217, 69, 163,
            53, 192, 103, 125, 240, 120, 39, 250, 143, 204,
            238, 167, 179, 115, 118, 244, 89, 251, 2, 36,
            195, 213, 248, 26, 42, 57, 229, 31, 171, 43,
            126, 82, 70, 175, 255, 134, 160, 72, 157, 228,
            66, 138, 33, 63, 12, 180, 3, 218, 170, 224,
            4, 142, 208, 137, 22, 177, 242, 65, 46, 95,
            62, 162, 51, 189, 210, 52, 34, 169, 86, 186,
            79, 227, 140, 253, 61, 50, 113, 211, 202, 150,
            155, 172, 41, 75, 30, 107, 194, 58, 219, 196,
            212, 136, 77, 164, 97, 110, 191, 148, 14, 101,
            23, 176, 131, 158, 88, 239, 92, 190, 37, 254,
            111, 106, 96, 223, 146, 16, 127, 38, 185, 147,
            9, 0, 209, 243, 87, 67, 98, 246, 234, 139,
            64, 201, 199, 74, 109, 168, 182, 230, 13, 11,
            119, 90, 29, 17, 47, 130, 241, 71, 197, 233,
            85, 141, 76, 68, 235, 18, 25, 112, 123, 73,
            166, 205, 91, 247, 19, 178, 27, 49, 188, 173,
            198, 165, 159, 124, 20, 93,
        )
        /**
         * unpack cycles through these masks every 7 characters; for example, character index 8
         * uses CHUNK_MASKS[1], which is 102.
         */
        private val CHUNK_MASKS = intArrayOf(27, 102, 115, 19, 114, 98, 24)
        /**
         * encoded and decoded are parallel 8-slot tables indexed the same way; decoded caches each
         * decode result.
         */
        private val encoded = arrayOfNulls<String>(8)
        private val decoded = arrayOfNulls<String>(8)

        init {
            // The count returned by the first call is passed as start to the second, so its
            // entries follow the first call's.
            val count = unpack("", '!'.code, 91, 0)
            unpack("", '\u0014'.code, 107, count)
        }

        // Splits a blob into length-prefixed chunks and unmasks each into the string table.
        private fun unpack(blob: String, firstLength: Int, key: Int, start: Int): Int {
            // pos starts at -1, so the first increment lands on 0. Every later chunk is preceded
            // by one character holding its length.
            var count = start
            var chunkLength = firstLength
            var pos = -1
            while (true) {
                pos++
                val chars = blob.substring(pos, pos + chunkLength).toCharArray()
                for (i in chars.indices) {
                    // Each character is masked with key xor the cyclic chunk mask.
                    chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
                }
                encoded[count++] = String(chars).intern()
                pos += chunkLength
                // The call ends after the chunk that reaches the blob end and returns the next
                // free slot.
                if (pos >= blob.length) return count
                chunkLength = blob[pos].code
            }
        }

        // Looks up a table entry by id and decodes it with a key derived from the salt.
        fun decode(id: Int, salt: Int, key: Int): String {
            // Only the low 16 bits are kept, and the result must fall within 0..7 or the array
            // access throws.
            val index = (id xor key xor 0x4912) and 0xffff
            decoded[index]?.let { return it }
            val chars = encoded[index]!!.toCharArray()
            // The first encoded character's low byte selects the seed from SEEDS.
            val seed = SEEDS[chars[0].code and 0xff]
            val mixed = salt xor key
            // Subtracting the seed wraps into 0..255; for example, a low byte of 10 with seed 200
            // gives -190, which becomes 66.
            var even = (mixed and 0xff) - seed
            if (even < 0) even += 256
            var odd = ((mixed and 0xffff) ushr 8) - seed
            if (odd < 0) odd += 256
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor even).toChar()
                    // The key is rotated right by 3 within a byte, then mixed with the decoded
                    // character. For example, 8 rotates to 1 before the xor, so each key depends
                    // on the previous output.
                    even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
                }
            }
            // The string is interned and stored so later calls with the same index return it
            // directly.
            return String(chars).intern().also { decoded[index] = it }
        }
    }
}
