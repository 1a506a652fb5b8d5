/*
 * Connects the thin client to a server URI, retrying in a loop until a fatal error or cancellation
 * ends it. connect() records the URI with ConnectionService and launches the work in that
 * service's scope, so it returns at once. connectWithUserName stores the user name and hands off
 * to connectWithRetry, which wraps each attempt in a telemetry span and runs ConnectLauncher on
 * the EDT. Every log text, span name and the session id is read at run time from the companion's
 * string table through decrypt, which caches each decoded entry.
 */
package com.jetbrains.thinclient.connect

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.helpers.useWithScope
import com.intellij.platform.split.connection.core.ConnectionService
import com.intellij.platform.split.connection.core.exceptions.FatalConnectionException
import com.intellij.platform.split.connection.core.exceptions.RecoverableConnectionException
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.session.ClientSettings
import com.jetbrains.thinclient.session.ConnectionInfo
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThinClientConnector(private val clientName: String, private val uri: URI) : Connector2 {
    /**
     * Computed once, when the connector is constructed, from the companion's string table.
     */
    override val sessionId: String = decrypt(1546494930 + 3379, 1546494930 + 3565, 44799257349057L.toInt())

    override suspend fun connect() {
        // The URI must be set before the launched coroutine starts connecting.
        ConnectionService.getInstance().setServerUri(uri)
        // Launched in the service scope rather than the caller's, so the connection outlives this
        // call and its failures stay inside that scope.
        ConnectionService.getInstance().scope.launch { connectWithUserName(connectionInfo, clientName) }
    }

    /**
     * Declared Nothing: it can end only by throwing, either a fatal connection error or
     * cancellation.
     */
    suspend fun connectWithUserName(connectionInfoFlow: StateFlow<ConnectionInfo>, userName: String): Nothing {
        // Stored before any attempt so that every attempt uses this name.
        LocalUserSettings.userName = userName
        coroutineScope { connectWithRetry(connectionInfoFlow) }
    }

    // Recoverable connection failures and unexpected errors start a new connection attempt.
    private suspend fun connectWithRetry(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        // Long.toInt keeps only the low 32 bits; the result is the seed passed to every decrypt
        // call in this method.
        val seed = 42518040041121L.toInt()
        // Set once, before the first attempt, and never reset here.
        ConnectionService.getInstance().setConnecting(true)
        while (true) {
            // Stops the loop at the top of an attempt once the coroutine is cancelled, since
            // recoverable errors would otherwise loop again.
            coroutineContext.ensureActive()
            try {
                val tracer = TelemetryManager.getTracer(RDCT)
                val spanName = decrypt(2136178860 + 27575, 2136178860 + 21669, seed)
                // A separate span is started and ended at once, with a suffix added to the name,
                // before the span that wraps the attempt.
                tracer.spanBuilder(spanName + decrypt(2136178860 + 27574, -2136178860 - 21332, seed)).startSpan().end()
                tracer.spanBuilder(spanName).useWithScope {
                    connectOnEdt(connectionInfoFlow)
                }
            }
            catch (ex: FatalConnectionException) {
                LOG.info(decrypt(2136178860 + 27587, -2136178860 - 419, seed) + ex.message +
                         decrypt(2136178860 + 27586, -2136178860 - 10762, seed))
                // Rethrowing leaves the loop and ends connectWithUserName with this exception.
                throw ex
            }
            catch (ex: RecoverableConnectionException) {
                LOG.info(decrypt(2136178860 + 27585, 2136178860 + 31213, seed) + ex.message +
                         decrypt(2136178860 + 27584, 2136178860 + 28397, seed))
            }
            catch (ex: CancellationException) {
                // java.util.concurrent.CancellationException is the supertype of coroutine
                // cancellation. This catch must stay ahead of the Throwable catch, or cancellation
                // would be logged as an error and retried.
                LOG.info(decrypt(2136178860 + 27583, -2136178860 - 15439, seed))
                throw ex
            }
            catch (ex: Throwable) {
                // Any other failure is logged and the loop starts a fresh attempt.
                LOG.error(decrypt(2136178860 + 27582, -2136178860 - 9461, seed), ex)
            }
        }
    }

    private suspend fun connectOnEdt(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        withContext(Dispatchers.EDT) {
            // ConnectLauncher.launch must return Nothing for this method to compile, so an attempt
            // ends only by throwing.
            ConnectLauncher(connectionInfoFlow, this@ThinClientConnector).launch()
        }
    }

    private fun writeFingerprint(uri: URI) {
        // If the client version cannot be read, a fixed fallback string from the table is used
        // instead.
        val clientVersion = runCatching { ClientSettings.clientVersion() }
            .getOrElse { decrypt(-2058847560 - 25798, 2058847560 + 28111, 44974661414715L.toInt()) }
        val fingerprint = ClientFingerprint.from(uri, clientVersion)
        FingerprintJsonManager().writeSessionFingerprint(fingerprint)
    }

    companion object {
        /**
         * Indexed by the low byte of an entry's first character, so it needs all 256 entries.
         */
        private val KEY_TABLE = intArrayOf(
            19, 210, 108, 219, 189, 158, 69, 163, 180, 88,
            175, 65, 181, 150, 135, 49, 63, 244, 136, 39,
            186, 48, 169, 115, 145, 192, 2, 155, 28, 176,
            3, 44, 20, 122, 148, 90, 127, 198, 211, 252,
            253, 144, 222, 151, 132, 99, 215, 206, 62, 27,
            193, 111, 214, 64, 50, 13, 8, 241, 33, 254,
            141, 80, 68, 31, 223, 94, 77, 143, 59, 133,
            53, 23, 18, 37, 212, 129, 21, 102, 152, 7,
            216, 250, 78, 237, 217, 204, 34, 114, 170, 164,
            25, 199, 75, 220, 240, 24, 178, 139, 207, 52,
            74, 205, 11, 1, 201, 128, 40, 110, 249, 251,
            243, 173, 224, 160, 196, 0, 22, 174, 166, 112,
            209, 184, 179, 230, 232, 58, 188, 238, 106, 91,
            236, 46, 228, 84, 231, 42, 165, 149, 71, 100,
            200, 233, 168, 61, 134, 82, 218, 125, 67, 131,
            92, 194, 16, 45, 171, 182, 51, 97, 47, 41,
            142, 197, 35, 126, 156, 190, 137, 4, 54, 103,
            116, 247, 239, 43, 38, 187, 6, 26, 225, 229,
            118, 157, 36, 172, 123, 93, 191, 87, 30, 185,
            120, 159, 153, 10, 235, 29, 70, 140, 9, 117,
            130, 242, 162, 85, 98, 208, 119, 167, 124, 72,
            60, 83, 105, 147, 202, 55, 95, 203, 226, 255,
            17, 32, 177, 56, 73, 109, 234, 12, 76, 221,
            101, 96, 86, 57, 121, 14, 213, 246, 195, 104,
            66, 15, 81, 227, 107, 248, 89, 154, 146, 161,
            183, 5, 79, 113, 245, 138
        )
        /**
         * Applied cyclically by position modulo 7 while the blobs are split.
         */
        private val CHUNK_MASK = intArrayOf(124, 40, 114, 69, 55, 96, 27)
        /**
         * Both tables hold 17 slots, so any index that decrypt computes must be below 17.
         */
        private val ENCODED_STRINGS: Array<String?> = arrayOfNulls(17)
        private val decodedStrings = arrayOfNulls<String>(17)

        // Splits the length-prefixed blobs into the encoded string table.
        init {
            var index = 0
            // Each blob is XORed with its own key combined with CHUNK_MASK. After each chunk, the
            // next character gives the length of the following chunk.
            for ((data, firstLength, key) in listOf(Triple("", 8, 73), Triple("", 9, 63))) {
                var length = firstLength
                var position = 0
                while (true) {
                    val chars = data.substring(position, position + length).toCharArray()
                    for (i in chars.indices) {
                        chars[i] = (chars[i].code xor (key xor CHUNK_MASK[i % 7])).toChar()
                    }
                    ENCODED_STRINGS[index++] = String(chars).intern()
                    position += length
                    if (position >= data.length) break
                    length = data[position].code
                    position++
                }
            }
        }

        private val LOG = thisLogger()

        // Decodes one entry of the encoded string table and caches the result.
        private fun decrypt(first: Int, second: Int, seed: Int): String {
            // Only the low 16 bits are kept, and they select the table slot.
            val index = (first xor seed xor 0xffffbac6.toInt()) and 0xffff
            // A cached value is returned whatever second is, so the first decoding of a slot is
            // the one that is kept.
            decodedStrings[index]?.let { return it }
            val chars = ENCODED_STRINGS[index]!!.toCharArray()
            val shift = KEY_TABLE[chars[0].code and 0xff]
            val mixed = second xor seed
            // The low byte of second xor seed seeds the key for even positions. The next byte
            // seeds the odd positions. Each is lowered by shift and wrapped back into 0..255.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and mixed with the decoded
                    // character. Later characters therefore depend on earlier ones and must be
                    // decoded in order.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decodedStrings[index] = result
            return result
        }
    }
}
