/*
 * Runs the startup sequence for one client's project session inside a telemetry span, and rebuilds
 * the span and event names from encoded string tables. startSession calls the client listener's
 * creation callbacks on the EDT, then starts protocol message delivery, marks the solution loaded,
 * preloads services and finally reports backend initialization, adding span events between steps.
 * decodeString decodes each name from encodedStrings on first use and caches it in decodedStrings.
 * Any failure other than cancellation marks the span as an error, and the span is ended on every
 * path.
 */
package com.jetbrains.rdserver.startup

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Holds the collaborators that startSession passes, in a fixed order, to the listener and protocol
 * calls.
 */
internal class SessionStartup (
  private val appSession: RemoteAppSessionImpl,
  private val listenerManager: PerClientProtocolExtListenerManager,
  private val projectSessionImpl: RemoteProjectSessionImpl,
  private val solution: Solution,
  private val clientListener: RemoteClientSessionListener,
  private val lifetimeDefinition: LifetimeDefinition) {

  private companion object {
    /**
     * decodeChunk uses these seven masks in turn by character position, so index 8 uses
     * chunkMasks[1].
     */
    private val chunkMasks = intArrayOf(52, 72, 43, 123, 15, 104, 4)
    /**
     * Has 256 entries, so any low byte of a first encoded character (masked with 0xff in
     * decodeString) is a valid index.
     */
    private val shiftTable = intArrayOf(
      5, 224, 199, 132, 150, 255, 106, 225, 204, 198,
      65, 237, 63, 100, 142, 85, 71, 160, 22, 193,
      207, 248, 29, 181, 99, 136, 113, 114, 213, 186,
      239, 98, 133, 229, 88, 243, 211, 190, 53, 173,
      140, 185, 23, 127, 62, 235, 214, 24, 1, 95,
      192, 97, 149, 96, 80, 195, 153, 178, 169, 50,
      188, 68, 161, 134, 58, 210, 39, 15, 230, 203,
      162, 14, 247, 104, 103, 158, 250, 172, 18, 168,
      67, 92, 107, 45, 148, 152, 205, 44, 110, 226,
      25, 123, 221, 234, 7, 102, 82, 138, 254, 216,
      212, 184, 215, 122, 115, 28, 34, 236, 130, 2,
      0, 232, 76, 32, 241, 219, 31, 46, 191, 147,
      48, 55, 253, 121, 249, 40, 17, 13, 8, 84,
      125, 131, 206, 187, 179, 180, 3, 128, 176, 52,
      144, 124, 242, 83, 118, 251, 81, 208, 231, 145,
      26, 94, 77, 155, 116, 252, 43, 126, 217, 159,
      12, 164, 70, 66, 9, 244, 89, 151, 54, 47,
      33, 30, 165, 177, 218, 222, 200, 228, 64, 105,
      21, 49, 59, 79, 75, 78, 246, 220, 120, 233,
      69, 141, 170, 174, 91, 10, 175, 223, 51, 61,
      166, 183, 27, 35, 72, 42, 201, 209, 129, 157,
      87, 196, 227, 202, 167, 154, 36, 137, 189, 60,
      112, 41, 74, 238, 108, 109, 139, 135, 143, 245,
      117, 4, 194, 56, 182, 101, 86, 20, 19, 119,
      93, 38, 197, 146, 37, 73, 240, 171, 6, 11,
      57, 90, 163, 156, 111, 16)

    /**
     * Starts all null and fills one slot the first time decodeString is asked for it.
     */
    private val decodedStrings = arrayOfNulls<String>(8)
    /**
     * Set once in init and only read afterwards.
     */
    private val encodedStrings: Array<String?>

    init {
      // The encoded constants are stored as length-prefixed chunks in two blobs
      val strings = arrayOfNulls<String>(8)
      // The next slot of strings to fill, one per decoded chunk.
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 31
      // Starting at -1 lets the increment at the top of the loop land on 0; later the increment
      // skips the length character, so with length 31 the chunk is 0..30, its successor's length
      // is read at 31 and that chunk starts at 32.
      var position = -1
      var chunkKey = 100
      var secondBlob = false
      while (true) {
        position++
        val chunk = blob.substring(position, position + chunkLength)
        strings[count++] = decodeChunk(chunk, chunkKey)
        position += chunkLength
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // After the second blob is used up the loop ends; after the first, it restarts on the
        // second blob with its own first length and key.
        if (secondBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = 37
        position = -1
        chunkKey = 50
        secondBlob = true
      }
      encodedStrings = strings
    }

    private fun decodeChunk(chunk: String, chunkKey: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        // Each character is XORed with chunkKey combined with the cyclic mask.
        chars[index] = (chars[index].code xor (chunkKey xor chunkMasks[index % 7])).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes the string constant of the given slot once and caches it
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The resulting slot must fall within the eight entries, or the array access throws.
      val slot = (id xor key xor 0xffffdda6.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = shiftTable[chars[0].code and 0xff]
        val mixed = seed xor key
        // Both keys are a byte of seed xor key minus the shift, wrapped into 0..255: a low byte of
        // 10 with shift 30 gives -20, then 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          val current = chars[index]
          // Even and odd positions use separate keys; after each character its key is rotated
          // right by 3 within 8 bits and XORed with the decoded character, so key 1 becomes 32
          // before that XOR.
          if (index % 2 == 0) {
            chars[index] = (current.code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (current.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  suspend fun CoroutineScope.startSession() {
    // Keeps only the low 32 bits of the Long; the same key is used for every name in this method.
    val stringKey = 78589604129248L.toInt()
    // The span starts before try so the finally block can end it on every path.
    val span: Span = TelemetryManager.getTracer(RDCT).spanBuilder(decodeString(-292548240 - -8918, -292548240 - -26880, stringKey)).startSpan()
    try {
      span.makeCurrent().use {
        // Listener callbacks run on the EDT under this client's id and with ModalityState.any(),
        // so a modal dialog does not hold them back.
        withContext(Dispatchers.EDT +appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          clientListener.also {
            it.beforePresentableSessionCreated(lifetimeDefinition, projectSessionImpl)
          }.also { it.onPresentableSessionCreated(lifetimeDefinition, projectSessionImpl) }
        }

        span.addEvent(decodeString(-292548240 - -8914, 292548240 + 2663, stringKey))
        // Message delivery starts only after the listener has seen both creation callbacks.
        listenerManager.startDeliveringMessages(projectSessionImpl, solution)

        withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) { solution.isLoaded.set(true) }
        span.addEvent(decodeString(-292548240 - -8912, 292548240 - 15419, stringKey))
        // Receives the CoroutineScope receiver of startSession, not the withContext scope.
        projectSessionImpl.preloadServices(this)
        // Backend initialization is reported last, after services are preloaded.
        withContext(Dispatchers.EDT+appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) { clientListener.onSessionBackendInitialized(lifetimeDefinition, projectSessionImpl, solution) }
      }
    }
    catch (e: Throwable) {
      if (e is CancellationException) {
        // Cancellation is rethrown without marking the span as failed
        throw e
      }
      span.setStatus(StatusCode.ERROR)
      throw e
    } finally {
      // Runs after success, failure and cancellation alike.
      span.end()
    }
  }

}
