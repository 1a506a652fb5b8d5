/*
 * Serves one browser resource request by forwarding it over an rd model and streaming the answer
 * back to CEF. processRequest starts a remote task and, when its result arrives on
 * callbackScheduler, stores the response and tells CEF to continue or cancel. CEF then calls
 * getResponseHeaders, which reads that stored response, and calls readResponse repeatedly, which
 * drains a local buffer and refills it one remote chunk at a time. responseModel, buffer and eof
 * are shared between these calls and their callbacks, so headers and reads must only come after
 * processRequest succeeds. cancel ends the lifetime that every remote task runs under.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

class FrontendCefResourceHandler(
    private val browserId: Int,
    private val model: RdCefBrowser,
    private val frame: RdCefFrame?,
    private val requestId: Long,
    private val callbackScheduler: IScheduler,
) : CefResourceHandler {
  /**
   * Both remote tasks are started under this lifetime, so terminating it in cancel ends their
   * scope.
   */
  private val lifetime: LifetimeDefinition = LifetimeDefinition()
  private lateinit var responseModel: RdCefResponse
  /**
   * The registry value is clamped to 1..1024 with a default of 16, then multiplied by 1024; the
   * default gives a 16384-byte buffer.
   */
  private val packetSize: Int =
    Registry.intValue(decode(-894757820, 894740412, 125695618134398L.toInt()), 16, 1, 1024) * 1024
  /**
   * flip on a new buffer sets limit to 0, so remaining() is 0 and the first readResponse goes
   * straight to fetching a chunk.
   */
  private val buffer: ByteBuffer = ByteBuffer.allocate(packetSize).flip()
  /**
   * Set once a chunk fails to fill the buffer; after that buffer is drained, readResponse ends the
   * stream.
   */
  private var eof: Boolean = false

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decode(-1858394795, -1858403552, 108952871960701L.toInt()) + request }
    val requestModel = RdCefResourceRequest(request.toModel(), frame)
    // The result is delivered on callbackScheduler, not on the caller's thread, which is why this
    // method returns before the response is known.
    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, requestModel) { task ->
      when (task) {
        is RdTaskResult.Success -> {
          responseModel = task.value
          log { decode(1162329848, -1162317715, 73509527591890L.toInt()) + responseModel.printToString() }
          // A negative status from the remote side is treated as failure and cancels the request,
          // so CEF never asks for headers.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }
        is RdTaskResult.Cancelled -> {
          log { decode(-1805836230, -1805815248, 109335176611089L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decode(-1911268712, 1911289414, 129375388598196L.toInt()) }
          callback.cancel()
        }
      }
    }
    // Returning true tells CEF the request is taken and the callback will be called later.
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decode(1557101096, 1557087904, 91484360498949L.toInt()) }
    // Reads the lateinit responseModel, so this must run only after the success branch above has
    // set it.
    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType
    // associate keeps the last value when a header name repeats.
    response.setHeaderMap(responseModel.headers.associate { header -> header.name to header.value })
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val dataRemaining = buffer.remaining()
    if (dataRemaining > 0) {
      // With 16384 bytes buffered and 8192 requested, 8192 are copied and the rest stay for the
      // next call.
      val bytesRequested = bytesToRead.coerceAtMost(dataRemaining)
      buffer.get(dataOut, 0, bytesRequested)
      bytesRead.set(bytesRequested)
      log {
        val key = 117689216144703L.toInt()
        decode(-1477693423, 1477689781, key) + bytesRequested + decode(-1477693424, 1477673830, key)
      }
      return true
    }

    // Reporting zero bytes while returning true means the data will arrive later through the
    // callback.
    bytesRead.set(0)
    // Returning false with zero bytes ends the response for CEF.
    if (eof) {
      log { decode(-1389660353, 1389679751, 68520518570527L.toInt()) }
      return false
    }
    // clear resets position to 0 and limit to capacity so the chunk can be written from the start.
    buffer.clear()

    log { decode(-1001869116, -1001878877, 94900595496421L.toInt()) }
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { task ->
      when (task) {
        is RdTaskResult.Success -> {
          buffer.put(task.value)
          // A chunk smaller than the buffer means the data is exhausted
          eof = buffer.hasRemaining()
          // flip makes the just-written bytes readable. With capacity 16384, a 5000-byte chunk
          // leaves eof true; a full 16384-byte chunk leaves it false, so another chunk is
          // requested later.
          buffer.flip()
          log { decode(526692684, 526704034, 111781345530991L.toInt()) + eof }
          // CEF then calls readResponse again, which now finds buffered data.
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decode(795092486, -795096836, 21445566792482L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decode(1843660184, -1843662223, 43123315318973L.toInt()) }
          callback.cancel()
        }
      }
    }
    return true
  }

  override fun cancel() {
    log { decode(-1938462193, -1938469415, 66660248932137L.toInt()) }
    lifetime.terminate()
  }

  /**
   * The lambda runs only when debug logging is on, so building the message is skipped otherwise;
   * each line is prefixed with browserId and requestId.
   */
  private fun log(messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      val key = 80168592518260L.toInt()
      LOG.debug(decode(-1267037887, 1267014950, key) + browserId +
                decode(-1267037886, 1267009572, key) + requestId +
                decode(-1267037885, -1267035321, key) + messageProvider())
    }
  }

  private companion object {
    private val STRING_KEY_MASKS = intArrayOf(70, 114, 26, 94, 20, 98, 60)

    /**
     * Indexed by the low byte of a character, so it holds 256 entries.
     */
    private val DECODE_TABLE = intArrayOf(
      63, 214, 21, 86, 251, 97, 96, 4, 242, 226,
      80, 232, 68, 160, 224, 211, 33, 13, 9, 151,
      164, 236, 83, 81, 170, 31, 239, 47, 24, 208,
      43, 227, 252, 173, 129, 20, 11, 125, 30, 157,
      167, 74, 199, 39, 216, 162, 90, 237, 70, 168,
      171, 240, 56, 184, 120, 152, 35, 59, 197, 244,
      228, 3, 149, 23, 18, 84, 148, 51, 67, 41,
      210, 87, 178, 53, 246, 127, 142, 94, 71, 128,
      222, 40, 52, 206, 195, 180, 50, 166, 203, 201,
      138, 165, 73, 62, 143, 134, 77, 212, 38, 7,
      156, 0, 155, 255, 187, 17, 105, 133, 145, 183,
      213, 126, 60, 221, 231, 111, 136, 110, 144, 191,
      179, 131, 108, 204, 181, 2, 132, 92, 49, 72,
      217, 48, 19, 85, 5, 163, 102, 101, 66, 253,
      107, 245, 154, 121, 150, 8, 10, 54, 219, 91,
      193, 147, 137, 103, 172, 161, 27, 28, 6, 79,
      45, 118, 82, 104, 15, 114, 116, 25, 233, 188,
      243, 140, 119, 46, 122, 29, 36, 182, 58, 254,
      215, 209, 14, 194, 192, 176, 241, 113, 32, 175,
      135, 225, 238, 42, 247, 37, 235, 100, 141, 230,
      250, 117, 159, 202, 44, 153, 146, 223, 78, 234,
      177, 198, 218, 248, 185, 115, 93, 12, 16, 26,
      190, 55, 158, 76, 64, 65, 189, 174, 169, 200,
      109, 130, 69, 123, 124, 220, 186, 207, 98, 1,
      196, 229, 99, 88, 112, 57, 22, 106, 95, 89,
      249, 139, 34, 61, 75, 205,
    )

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Each packed source is read as chunks, each preceded by a length character; the first chunk's
     * length is given directly, and position starts at -1 so the increment lands on the chunk
     * start.
     */
    init {
      val strings = arrayOfNulls<String>(31)
      var count = 0
      // Two packed sources, each split into length-prefixed chunks masked with its own key
      var packed = ""
      var chunkLength = 5
      var key = 61
      var position = -1
      var secondSource = false
      while (true) {
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // The mask cycles through the seven entries of STRING_KEY_MASKS, combined with the
          // source's own key.
          chars[index] = (chars[index].code xor (key xor STRING_KEY_MASKS[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < packed.length) {
          chunkLength = packed[position].code
          continue
        }
        if (secondSource) break
        packed = ""
        chunkLength = 19
        key = 116
        position = -1
        secondSource = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(31)
    }

    // Lazily unmasks and caches the string selected by index and key
    private fun decode(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept; the result must fall within 0..30 to index the 31-slot
      // arrays.
      val slot = (index xor key xor 0x2538) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val offset = DECODE_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Each key is a byte of seed xor key minus the table offset, wrapped into 0..255; a byte
        // of 10 with offset 20 gives 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and mixed with the character just
            // produced, so each output depends on all earlier ones at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
