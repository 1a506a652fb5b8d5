/*
 * Keeps a client session connected to a stream of connection settings and reacts to state changes
 * of the wire in use. monitorConnectionScope runs on the IO dispatcher and collects a StateFlow of
 * ConnectionInfo. For each value it takes a fresh lifetime from a SequentialLifetimes chain and
 * launches runConnection. runConnection starts a transport, binds a wire to it and either hands
 * that wire to the session or throws ConnectionLostException. onWireStateChanged logs each
 * reported state, throws on one state type, records failure statistics for two others and signals
 * the shared stateChanged flow. Log texts come from a companion table of encoded strings that are
 * decoded on first use and cached.
 */
package com.jetbrains.thinclient.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.n.A
import com.intellij.platform.split.connection.n.J
import com.intellij.platform.split.connection.n.O
import com.intellij.platform.split.connection.n.W
import com.intellij.platform.split.connection.n.e
import com.intellij.platform.split.connection.n.u
import com.intellij.platform.split.connection.n.n.F
import com.intellij.platform.split.connection.n.n.q
import com.intellij.platform.split.connection.n.n.w
import com.intellij.platform.split.connection.n.q.q.X
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.link.getRemDevLinkFlowType
import com.jetbrains.thinclient.session.errors.ConnectionLostException
import com.jetbrains.thinclient.session.errors.ProtocolMismatchException

import kotlin.time.Duration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All per-session values (name, id, link name, ping tracker, lifetime) are read from the given
 * ClientConnection, so one instance serves exactly one connection context.
 */
internal class ModelHandle(
    val context: ClientConnection
) {

    /**
     * Each call to next() terminates the lifetime handed out before it, so at most one transport
     * lifetime from this chain is alive at a time, and all of them end with context.lifetime.
     */
    private val connectionLifetimes = SequentialLifetimes(context.lifetime)
    private val session = context.session
    private val clientName: String = context.session.t()
    private val clientId: ClientId = context.session.t()
    private val linkName: String = context.sessionInfo.n()
    /**
     * With replay 1 and DROP_OLDEST the buffer holds only the latest signal, so tryEmit never
     * suspends or fails and a late collector still sees that a change happened.
     */
    private val stateChanged: MutableSharedFlow<Unit> = MutableSharedFlow(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Builds the line as decoded prefix, clientName, decoded separator, then the message, and logs
     * it at info level through the companion logger with the optional cause attached.
     */
    private fun Logger.logMessage(message: String, cause: Throwable? = null) {
        val key = 73442858518536L
        logger.info(
            decodeString(-1082238423, 1082254041, key.toInt()) + clientName +
                decodeString(-1082238422, -1082229742, key.toInt()) + message,
            cause
        )
    }

    /**
     * Everything created here is bound to transportLifetime, which ends when the next
     * ConnectionInfo arrives or the context lifetime ends.
     */
    private suspend fun runConnection(transportLifetime: Lifetime, connectionSettings: ConnectionInfo) {
        val key = 27588445388909L
        val wireConnector = X(transportLifetime)
        val connection = TransportStarter.start(
            transportLifetime,
            connectionSettings, null
        )
        val wire = connection.t()
        wireConnector.t(wire)
        logger.logMessage(decodeString(1870451278, -1870459353, key.toInt()))
        val unknownWire = wireConnector.t(transportLifetime)
        logger.info(
            decodeString(1870451273, 1870441068, key.toInt()) + clientName +
                decodeString(1870451272, 1870430260, key.toInt()) + unknownWire.name
        )
        // The result is matched by type: w and null end in ConnectionLostException, while q
        // attaches the wire to the session and suspends.
        when (F.t(clientId, ClientProtocolProvider.current().protocol, unknownWire)) {
            is w -> {
                throw ConnectionLostException(session.name + decodeString(1870451275, -1870449905, key.toInt()))
            }
            is q -> {
                logger.info(session.t<String>() + decodeString(1870451274, 1870441524, key.toInt()) + clientId.value)
                logger.logMessage(decodeString(1870451268, -1870432258, key.toInt()) + unknownWire.name)
                session.t(unknownWire)

                logger.logMessage(decodeString(1870451271, -1870434908, key.toInt()))
                // Suspends until the session's property reports a value other than e, so this
                // coroutine stays busy while the property still holds e.
                session.t<IPropertyView<O>>().nextValue { it != e }
            }
            // The wire is acted on before the throw so the exception is raised only after that
            // call returns.
            null -> {
                unknownWire.t().m()
                throw ConnectionLostException(session.name + decodeString(1870451269, -1870454706, key.toInt()))
            }
        }
        session.t<O>()
    }

    /**
     * Declared as Nothing because the body never returns normally. It ends only through
     * cancellation or an exception, such as a ConnectionLostException from a launched connection.
     */
    suspend fun monitorConnectionScope(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing =
        withContext(Dispatchers.IO) {
            monitorConnections(connectionInfoFlow)
            // A StateFlow's collect does not complete on its own, so this line is reached only if
            // monitorConnections returns. It keeps the Nothing contract in that case.
            awaitCancellation()
        }

    /**
     * Only e returns before the signal is emitted. J and the A/W branch both fall through to
     * tryEmit, and u throws before reaching it.
     */
    fun onWireStateChanged(wireState: O) {
        val key = 137679087679045L
        logger.info(decodeString(-383966101, -383951004, key.toInt()) + wireState)
        when (wireState) {
            e -> return
            is u -> throw ProtocolMismatchException(wireState.t())
            J -> {}
            is A, W -> {
                logger.logMessage(
                    decodeString(-383966102, 383967324, key.toInt()) + wireState +
                        decodeString(-383966091, 383951979, key.toInt())
                )
                // The ping values are truncated to Int before being reported, together with the
                // link name.
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onConnectionFailed(
                    linkName,
                    context.pingTracker.pingDirect.value.toInt(),
                    context.pingTracker.pingUiThread.value.toInt()
                )
            }
        }
        stateChanged.tryEmit(Unit)
    }

    /**
     * Inside coroutineScope a failing launched child cancels the whole scope and with it the
     * collect, so one lost connection stops monitoring and rethrows to the caller.
     */
    private suspend fun monitorConnections(connectionInfoFlow: StateFlow<ConnectionInfo>) {
        coroutineScope {
            connectionInfoFlow.collect { connectionInfo ->
                val transportLifetime = connectionLifetimes.next()
                launch { runConnection(transportLifetime, connectionInfo) }
            }
        }
    }

    /**
     * Reports a successful reconnection with the session info, link name, both ping values as Int,
     * and the duration converted to whole milliseconds.
     */
    private fun logReconnection(reconnectionDuration: Duration) {
        val pingTracker = context.pingTracker
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
            context.sessionInfo.t(),
            true,
            linkName,
            pingTracker.pingDirect.value.toInt(),
            pingTracker.pingUiThread.value.toInt(),
            reconnectionDuration.inWholeMilliseconds,
            com.intellij.platform.split.connection.t.e.t(context.sessionInfo),
            getRemDevLinkFlowType()
        )
    }

    companion object {
        // First-character lookup used to derive the per-string decoding keys
        private val STRING_KEY_TABLE = intArrayOf(
            107, 250, 210, 79, 83, 194, 223, 234, 71, 67, 3, 130, 222, 82, 37, 204,
            53, 34, 241, 115, 16, 218, 29, 12, 73, 64, 68, 59, 167, 55, 145, 240,
            143, 151, 254, 177, 44, 45, 197, 15, 199, 19, 192, 123, 110, 28, 170, 214,
            105, 154, 190, 229, 242, 35, 38, 193, 58, 2, 89, 169, 5, 228, 157, 176,
            120, 141, 87, 237, 201, 158, 61, 224, 239, 186, 236, 131, 175, 226, 51, 25,
            97, 10, 118, 108, 135, 233, 181, 200, 129, 43, 74, 57, 248, 133, 244, 13,
            20, 11, 149, 208, 231, 106, 47, 152, 0, 137, 93, 165, 245, 117, 127, 220,
            136, 75, 252, 22, 54, 159, 235, 188, 238, 9, 42, 211, 182, 205, 100, 150,
            102, 78, 184, 69, 246, 162, 146, 80, 212, 94, 36, 96, 8, 101, 198, 114,
            90, 219, 166, 70, 1, 56, 85, 124, 98, 163, 147, 4, 191, 251, 30, 171,
            225, 221, 161, 92, 156, 144, 122, 217, 46, 23, 207, 185, 40, 216, 7, 140,
            173, 121, 232, 253, 21, 50, 88, 148, 17, 179, 66, 27, 86, 160, 213, 112,
            99, 113, 227, 77, 142, 215, 103, 41, 33, 243, 247, 62, 32, 203, 6, 174,
            126, 187, 178, 119, 164, 255, 195, 109, 249, 116, 91, 26, 206, 209, 39, 24,
            111, 230, 18, 63, 153, 49, 138, 60, 180, 168, 172, 155, 31, 202, 128, 132,
            76, 95, 48, 183, 72, 81, 189, 65, 139, 84, 196, 104, 125, 14, 52, 134
        )

        /**
         * Filled once when the companion is initialised, before any decodeString call can index
         * into it.
         */
        private val encodedStrings: Array<String?> = readEncodedStrings()
        /**
         * The cache is indexed by the same slot as encodedStrings, so each entry is decoded at
         * most once. Both arrays have 19 entries.
         */
        private val decodedStrings = arrayOfNulls<String>(19)
        private val logger: Logger = Logger.getInstance(Companion::class.java)

        // Splits the two length-prefixed segments into chunks and unmasks each chunk
        private fun readEncodedStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(19)
            var count = 0
            var data = ""
            var chunkLength = 10
            var seed = 55
            var position = -1
            var secondSegment = false
            while (true) {
                // Position starts at -1 and is advanced here, so the character at the current
                // position, which holds the chunk length, is skipped before the chunk is read.
                position++
                strings[count++] = decodeChunk(data.substring(position, position + chunkLength), seed)
                position += chunkLength
                if (position < data.length) {
                    // The character right after a chunk gives the next chunk's length through its
                    // char code.
                    chunkLength = data[position].code
                } else if (!secondSegment) {
                    data = ""
                    chunkLength = 5
                    seed = 116
                    position = -1
                    secondSegment = true
                } else {
                    break
                }
            }
            return strings
        }

        /**
         * The do-while reads index 0 before checking the size, so the chunk must hold at least one
         * character.
         */
        private fun decodeChunk(chunk: String, seed: Int): String {
            val chars = chunk.toCharArray()
            var index = 0
            do {
                // The mask repeats every 7 characters. For example, index 9 gives 9 % 7 = 2 and
                // therefore mask 32.
                val mask = when (index % 7) {
                    0 -> 114
                    1 -> 36
                    2 -> 32
                    3 -> 74
                    4 -> 90
                    5 -> 115
                    else -> 78
                }
                // Each character is XORed with seed XOR mask. Applying the same XOR again restores
                // the original character.
                chars[index] = (chars[index].code xor (seed xor mask)).toChar()
                index++
            } while (index < chars.size)
            // intern() makes equal decoded strings share one instance.
            return String(chars).intern()
        }

        // Decodes and caches one entry of the string table
        private fun decodeString(index: Int, key: Int, seed: Int): String {
            // Call sites pass an index, a key and the low 32 bits of a Long. The slot is the index
            // XOR that value XOR 0x1220, masked to 16 bits.
            val slot = (index xor seed xor 0x1220) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The first encoded character, masked to 0–255, picks the shift from the table.
                // That shift is subtracted from both starting keys.
                val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
                val mixed = key xor seed
                // The subtraction wraps into 0–255. For example, a low byte of 5 with a shift of
                // 10 gives -5, which becomes 251.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd-position key uses the second byte of mixed, which is its bits 8 to 15.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each character is decoded, its key is rotated right by 3 within 8
                        // bits and XORed with the decoded character. Each output therefore depends
                        // on every earlier character at the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The decoded text is stored in the cache, so later calls with the same slot skip
                // decoding.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
