/*
 * Adds causality metadata to outgoing RPC call requests and waits on causality data returned with
 * call results. On each request, `interceptCallRequest` runs `withClock` and then
 * `withPatchEngine`. Each helper adds one JSON entry to the request's meta, or returns the request
 * unchanged when its source is missing. On each result, `interceptCallResult` reads a clock from
 * the meta and suspends until it is reached. It turns a wait timeout into `RpcCausalityTimeout`.
 * Meta keys and log text come from `decryptString`, which reads from tables filled once when the
 * object is first initialized.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.clientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLoggers
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlin.coroutines.coroutineContext

object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Per-character masks used when unpacking the stored string blocks.
  private val SEGMENT_MASKS = intArrayOf(109, 110, 72, 72, 47, 79, 88)

  // Offset table indexed by the first character of a stored string.
  private val KEY_OFFSETS = intArrayOf(
    250, 49, 236, 129, 203, 59, 61, 105, 113, 174,
    176, 33, 15, 123, 38, 35, 231, 40, 211, 180,
    92, 241, 163, 252, 131, 68, 83, 4, 52, 71,
    79, 85, 205, 82, 177, 147, 63, 188, 134, 183,
    16, 87, 199, 184, 255, 43, 45, 47, 234, 81,
    39, 125, 99, 127, 112, 17, 121, 23, 9, 148,
    164, 27, 204, 206, 209, 197, 55, 152, 24, 96,
    156, 42, 196, 110, 172, 14, 233, 227, 80, 84,
    89, 111, 8, 207, 36, 44, 54, 140, 109, 217,
    128, 41, 7, 226, 2, 60, 215, 137, 230, 22,
    75, 57, 245, 178, 141, 212, 170, 175, 34, 50,
    120, 157, 126, 154, 25, 224, 216, 108, 232, 37,
    171, 93, 46, 220, 254, 119, 95, 19, 190, 133,
    244, 228, 100, 240, 70, 169, 106, 160, 3, 115,
    53, 67, 51, 192, 151, 65, 222, 122, 31, 30,
    239, 20, 0, 149, 139, 198, 195, 208, 73, 249,
    32, 168, 235, 194, 58, 72, 130, 193, 162, 251,
    56, 181, 13, 28, 102, 173, 117, 150, 145, 143,
    186, 114, 246, 86, 146, 187, 191, 116, 202, 253,
    243, 185, 103, 118, 132, 213, 218, 90, 166, 124,
    78, 219, 221, 158, 182, 6, 242, 11, 29, 101,
    10, 76, 210, 135, 155, 64, 229, 237, 201, 5,
    18, 136, 179, 138, 21, 74, 104, 153, 167, 91,
    1, 48, 214, 88, 223, 200, 98, 142, 225, 77,
    165, 66, 159, 161, 62, 107, 247, 189, 26, 94,
    238, 97, 12, 248, 144, 69,
  )

  /**
   * Filled in two passes at initialization; the second pass starts writing at the slot count
   * returned by the first, so the two blocks fill one array without overlap.
   */
  private val encryptedStrings = arrayOfNulls<String>(10).also { strings ->
    val count = unpackBlock("", '/'.code, 122, strings, 0)
    unpackBlock("", '\''.code, 54, strings, count)
  }

  /**
   * Cache with the same indexes as `encryptedStrings`; each slot stays null until `decryptString`
   * first resolves it.
   */
  private val decryptedStrings = arrayOfNulls<String>(10)

  private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  /**
   * Nullable serializer, so a JSON null in result meta decodes to null and `interceptCallResult`
   * returns without waiting.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable

  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // Each helper returns either `this` or a copy with one more meta entry, so either step can be
    // skipped without affecting the other.
    return request.withClock().withPatchEngine()
  }

  private suspend fun RpcMessage.CallRequest.withClock(): RpcMessage.CallRequest {
    val stringKey = 32079398597937L.toInt()
    // A coroutine that carries `WithoutCausalityContextElement` sends its requests without a
    // clock.
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      return this
    }

    // `db()` needs a bound `DbContext`; when none is bound, the request goes out without a clock.
    if (!DbContext.isBound()) {
      return this
    }

    val clientClock = db().clientClock ?: return this

    val clockJson = Json.encodeToJsonElement(clockSerializer, clientClock.compressed())

    // `meta + pair` builds a new map, and an entry with the same key replaces the existing one.
    return copy(meta = meta + (decryptString(287829720 + 10252, 287829720 + 21354, stringKey) to clockJson))
  }

  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
    val stringKey = 19215641841508L.toInt()
    // A frontend session may be absent or already disposed.
    val application = ApplicationManager.getApplication()
    // Without a live frontend session there is no request executor to query, so the request is
    // left as it is.
    val session = application.getFrontendSessionOrNull() ?: return this
    if (session.isDisposed) return this
    val requestExecutor = FrontendAsyncRequestExecutor.getInstance(session)

    val lastQueuedRequest = requestExecutor.lastQueuedRequest
    // -1 means nothing has been queued yet, so no synchronization data is attached.
    if (lastQueuedRequest == -1L) return this

    val data = PatchEngineSynchronizationData(lastQueuedRequest)
    val patchEngineJson = Json.encodeToJsonElement(patchEngineSerializer, data)
    return copy(meta = meta + (decryptString(-41811330 - 5579, -41811330 - 10478, stringKey) to patchEngineJson))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    val stringKey = 58549946524367L.toInt()
    // Results without the clock entry return right away and never wait.
    val clockJson = result.meta[decryptString(952354620 - 1565, -952354620 - 6976, stringKey)] ?: return
    val clock = Json.decodeFromJsonElement(clockSerializer, clockJson) ?: return
    val logger = log
    // The message is built only when trace is enabled, which avoids string concatenation and the
    // `Transactor` lookup otherwise.
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(952354620 - 1566, 952354620 + 1926, stringKey) + coroutineContext[Transactor] +
                   decryptString(952354620 - 1567, 952354620 - 9889, stringKey) + clock)
    }
    try {
      // Suspends until the clock is reached; only a timeout is caught here, and any other failure
      // propagates unchanged.
      clock.await()
    }
    catch (e: TimedOutWaitingForClockException) {
      if (logger.isWarnEnabled) {
        logger.warn(e, displayName + decryptString(952354620 - 1568, -952354620 - -6231, stringKey))
      }
      // The timeout is rethrown with the original exception as its cause, after being logged with
      // the call's display name.
      throw RpcCausalityTimeout(decryptString(952354620 - 1577, 952354620 - 15198, stringKey), e)
    }
  }

  // Splits a packed block of length-prefixed segments into masked strings; returns the next free slot.
  private fun unpackBlock(packed: String, firstLength: Int, blockKey: Int, target: Array<String?>, start: Int): Int {
    // The block layout is a first segment whose length comes from the caller; after each segment,
    // one char gives the next segment's length. For example, lengths 3 then 5 use 3 chars, a
    // length char, then 5 chars.
    var count = start
    var segmentLength = firstLength
    var offset = 0
    while (true) {
      val chars = packed.substring(offset, offset + segmentLength).toCharArray()
      for (i in chars.indices) {
        // Each char is XORed with `blockKey` XOR a mask that repeats every 7 positions.
        chars[i] = (chars[i].code xor (blockKey xor SEGMENT_MASKS[i % 7])).toChar()
      }
      target[count++] = String(chars).intern()
      offset += segmentLength
      if (offset >= packed.length) return count
      segmentLength = packed[offset].code
      offset++
    }
  }

  // Unmasks a stored string on first use and caches the result.
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits of the combined value index the tables.
    val index = (id xor key xor 0x63d4) and 0xffff
    decryptedStrings[index]?.let { return it }
    val chars = encryptedStrings[index]!!.toCharArray()
    val keyOffset = KEY_OFFSETS[chars[0].code and 0xff]
    val mixed = seed xor key
    // Subtracting the offset can go negative, so 256 is added to wrap it back into 0..255; for
    // example, a low byte of 10 and an offset of 20 give 246.
    var evenMask = (mixed and 0xff) - keyOffset
    if (evenMask < 0) {
      evenMask += 256
    }
    var oddMask = ((mixed and 0xffff) ushr 8) - keyOffset
    if (oddMask < 0) {
      oddMask += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenMask).toChar()
        // Rotates the 8-bit mask right by 3 and XORs it with the char just produced, so each later
        // char depends on the ones before it at the same parity.
        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddMask).toChar()
        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
      }
    }
    val decrypted = String(chars).intern()
    decryptedStrings[index] = decrypted
    return decrypted
  }
}
