package com.jetbrains.rdserver.cef

import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler

/**
 * Encapsulates interaction with [CefMessageRouter].
 *
 * Adds support for multiple client handlers.
 */
class BackendCefMessageRouter(config: CefMessageRouterConfig?): CefMessageRouter(config) {
  // copy-on-write because it allows modification outside lock when iterating
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  /**
   * Callbacks still awaiting completion, keyed by the handler that accepted the query; every
   * access synchronizes on the map itself, and an entry lives only from acceptance in handleQuery
   * until that call's finally block removes it.
   */
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  /**
   * Pending callbacks are left alone here; they are cancelled only through removeHandler or
   * cancelPending.
   */
  override fun dispose() {
    // Nothing to dispose.
  }

  /**
   * With first set, the handler goes to the front and is offered queries before all earlier ones;
   * the list does not reject duplicates, so the same handler may be asked twice.
   */
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    if (first) {
      handlers.add(0, handler)
    } else {
      handlers.add(handler)
    }

    return true
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    // Only the first occurrence is removed, and pending queries are cancelled only when something
    // was actually removed.
    val removed = handlers.remove(handler)
    // cancel pending queries of the removed handler
    if (removed) {
      synchronized(pendingQueries) {
        // Entries are not deleted here; the awaiting handleQuery call removes its own callback in
        // its finally block.
        pendingQueries.get(handler)
                      .forEach { callback ->
                        callback.cancel(decrypt(-918789409, 918812936, 81188685580527L.toInt()))
                      }
      }
    }
    return removed
  }

  /**
   * Use null for either argument to cancel pending queries of any browser/handler.
   */
  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    // A null argument acts as a wildcard: (null, h) cancels everything h accepted in any browser,
    // (b, null) cancels b's queries under all handlers, and (null, null) cancels every pending
    // query.
    synchronized(pendingQueries) {
      pendingQueries.entrySet().forEach {
        // filter by handler
        if (handler != null && handler != it.key) {
          // Works like continue, skipping to the next handler entry.
          return@forEach
        }
        // filter by browser
        it.value.forEach {
          if (browser != null && browser != it.browser) {
            return@forEach
          }
          it.cancel(decrypt(1855189864, 1855172015, 108695177140573L.toInt()))
        }
      }
    }

  }

  /**
   * Pass query sequentially to each registered handler until a handler accepts it in onQuery.
   * A failure response is returned in case there is no handler accepting the query;
   * [CancellationException] of the awaited query is rethrown.
   */
  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    log(browser, query) {
      decrypt(-171406481, -171388053, 81531535581527L.toInt()) + query.persistent +
      decrypt(-171406488, -171379130, 81531535581527L.toInt()) + query.request
    }
    // The frame is converted once and reused for every handler that is offered the query.
    var frame: CefFrame = query.frame.fromModel()
    // Iterating a CopyOnWriteArrayList walks a snapshot, so handlers added or removed while this
    // call is suspended do not affect the loop.
    for (h in handlers) {
      // Each handler gets a fresh callback, so a handler that rejects the query leaves nothing
      // behind.
      val callback = CompletableCefQueryCallback(browser)
      // The first handler returning true owns the query; later handlers never see it.
      if (h.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {
        log(browser, query) { decrypt(-1713140483, -1713117502, 58473397905091L.toInt()) + h }
        // add query to the list of pending callbacks
        synchronized(pendingQueries) {
          // The callback is registered only after onQuery accepts, so a cancelPending issued
          // before this point cannot reach it.
          pendingQueries.putValue(h, callback)
        }
        val response = try {
          // Suspends until the callback is completed by the handler or cancelled.
          callback.await()
        } catch (e: CancellationException) {
          h.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decrypt(-221306624, -221300234, 137434879806269L.toInt()) }
          throw e
        } catch (e: OurCancellationException) {
          h.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decrypt(1400710747, 1400725910, 130535540313191L.toInt()) + e.message }
          return RdCefQueryFailure(-1, e.message)
        } finally {
          synchronized(pendingQueries) {
            pendingQueries.remove(h, callback)
          }
        }
        log(browser, query) { decrypt(-1964808269, 1964831705, 133287684902288L.toInt()) + response }
        return response
      }
    }
    log(browser, query) { decrypt(545015011, -545013058, 92203812892353L.toInt()) }
    // No handler accepted the query: the failure has code -1 and no message.
    return RdCefQueryFailure(-1, null)
  }

  private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
    // The message lambda is only invoked past this check, so string building is skipped when debug
    // logging is off.
    if (!LOG.isDebugEnabled) {
      return
    }
    val salt = 34716762975127L.toInt()
    LOG.debug(decrypt(-542326356, -542333756, salt) + browser.identifier +
              decrypt(-542326355, -542317858, salt) + query.queryId +
              decrypt(-542326354, -542332311, salt) + messageProvider())
  }

  /**
   * Holds a table of encoded strings built once at class load; decrypt decodes entries on first
   * use and caches them.
   */
  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(18)
      var count = 0
      // two sections of length-prefixed entries, each decoded with its own key
      var data = ""
      var dataLength = data.length
      var entryLength = 7
      var pos = -1
      var key = 82
      var lastSection = false
      while (true) {
        pos++
        val chars = data.substring(pos, pos + entryLength).toCharArray()
        var j = 0
        do {
          // The mask cycles with period 7 over the entry's character positions and is combined
          // with the section key.
          val mask = when (j % 7) {
            0 -> 88
            1 -> 94
            2 -> 28
            3 -> 15
            4 -> 110
            5 -> 65
            else -> 107
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        // count must stay below 18, the size of both arrays.
        strings[count++] = String(chars).intern()
        pos += entryLength
        if (pos < dataLength) {
          entryLength = data[pos].code
          continue
        }
        if (lastSection) {
          break
        }
        // The second section restarts with its own fixed first length and key, and lastSection
        // stops the loop once it is consumed.
        data = ""
        dataLength = data.length
        entryLength = 17
        pos = -1
        key = 94
        lastSection = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(18)
    }

    private fun decrypt(id: Int, seed: Int, salt: Int): String {
      // The table index is the low 16 bits of id xor salt xor a fixed constant, and it must land
      // in 0 until 18.
      val index = (id xor salt xor 0xffffea33L.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character selects an offset from keyOffset.
        val offset = keyOffset(chars[0].code and 0xff)
        val mixed = seed xor salt
        // The even and odd keys come from the low and second bytes of seed xor salt minus the
        // offset, wrapped into 0..255 by adding 256 when negative.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and then xored with the decoded
            // character, so each character depends on the one before it at the same parity; for
            // example, key 0x01 rotates to 0x20.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching means later calls that resolve to the same index return the stored string
        // without decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * Lookup table for byte values 0..254; any other value yields 200.
     */
    private fun keyOffset(value: Int): Int = when (value) {
      0 -> 14; 1 -> 36; 2 -> 63; 3 -> 33; 4 -> 153; 5 -> 71; 6 -> 187; 7 -> 124
      8 -> 197; 9 -> 160; 10 -> 194; 11 -> 60; 12 -> 80; 13 -> 39; 14 -> 24; 15 -> 74
      16 -> 189; 17 -> 182; 18 -> 145; 19 -> 19; 20 -> 106; 21 -> 208; 22 -> 91; 23 -> 212
      24 -> 4; 25 -> 195; 26 -> 222; 27 -> 248; 28 -> 59; 29 -> 181; 30 -> 234; 31 -> 64
      32 -> 27; 33 -> 104; 34 -> 47; 35 -> 17; 36 -> 246; 37 -> 249; 38 -> 85; 39 -> 110
      40 -> 163; 41 -> 95; 42 -> 177; 43 -> 38; 44 -> 140; 45 -> 48; 46 -> 100; 47 -> 18
      48 -> 114; 49 -> 166; 50 -> 205; 51 -> 90; 52 -> 237; 53 -> 23; 54 -> 68; 55 -> 86
      56 -> 223; 57 -> 2; 58 -> 241; 59 -> 31; 60 -> 82; 61 -> 78; 62 -> 79; 63 -> 122
      64 -> 193; 65 -> 201; 66 -> 35; 67 -> 50; 68 -> 66; 69 -> 30; 70 -> 214; 71 -> 96
      72 -> 111; 73 -> 185; 74 -> 62; 75 -> 88; 76 -> 141; 77 -> 146; 78 -> 221; 79 -> 228
      80 -> 148; 81 -> 225; 82 -> 73; 83 -> 155; 84 -> 40; 85 -> 128; 86 -> 21; 87 -> 0
      88 -> 3; 89 -> 81; 90 -> 144; 91 -> 165; 92 -> 191; 93 -> 1; 94 -> 198; 95 -> 99
      96 -> 98; 97 -> 211; 98 -> 136; 99 -> 8; 100 -> 190; 101 -> 169; 102 -> 227; 103 -> 87
      104 -> 28; 105 -> 209; 106 -> 44; 107 -> 180; 108 -> 131; 109 -> 162; 110 -> 207; 111 -> 206
      112 -> 242; 113 -> 226; 114 -> 143; 115 -> 252; 116 -> 179; 117 -> 183; 118 -> 61; 119 -> 134
      120 -> 29; 121 -> 168; 122 -> 150; 123 -> 51; 124 -> 218; 125 -> 77; 126 -> 152; 127 -> 10
      128 -> 101; 129 -> 229; 130 -> 158; 131 -> 186; 132 -> 127; 133 -> 210; 134 -> 196; 135 -> 58
      136 -> 219; 137 -> 147; 138 -> 11; 139 -> 235; 140 -> 130; 141 -> 9; 142 -> 220; 143 -> 167
      144 -> 133; 145 -> 192; 146 -> 105; 147 -> 233; 148 -> 157; 149 -> 37; 150 -> 173; 151 -> 236
      152 -> 255; 153 -> 7; 154 -> 97; 155 -> 84; 156 -> 164; 157 -> 94; 158 -> 216; 159 -> 54
      160 -> 20; 161 -> 70; 162 -> 22; 163 -> 52; 164 -> 26; 165 -> 154; 166 -> 13; 167 -> 244
      168 -> 108; 169 -> 72; 170 -> 125; 171 -> 174; 172 -> 232; 173 -> 123; 174 -> 34; 175 -> 46
      176 -> 156; 177 -> 55; 178 -> 202; 179 -> 215; 180 -> 239; 181 -> 149; 182 -> 224; 183 -> 32
      184 -> 69; 185 -> 159; 186 -> 42; 187 -> 245; 188 -> 203; 189 -> 118; 190 -> 57; 191 -> 107
      192 -> 132; 193 -> 49; 194 -> 5; 195 -> 171; 196 -> 115; 197 -> 139; 198 -> 25; 199 -> 178
      200 -> 92; 201 -> 117; 202 -> 120; 203 -> 53; 204 -> 231; 205 -> 142; 206 -> 175; 207 -> 45
      208 -> 238; 209 -> 76; 210 -> 16; 211 -> 188; 212 -> 213; 213 -> 251; 214 -> 199; 215 -> 170
      216 -> 93; 217 -> 151; 218 -> 247; 219 -> 116; 220 -> 65; 221 -> 254; 222 -> 43; 223 -> 112
      224 -> 126; 225 -> 137; 226 -> 250; 227 -> 230; 228 -> 243; 229 -> 121; 230 -> 138; 231 -> 6
      232 -> 135; 233 -> 103; 234 -> 161; 235 -> 75; 236 -> 41; 237 -> 217; 238 -> 15; 239 -> 113
      240 -> 172; 241 -> 109; 242 -> 102; 243 -> 184; 244 -> 253; 245 -> 89; 246 -> 56; 247 -> 12
      248 -> 67; 249 -> 129; 250 -> 83; 251 -> 204; 252 -> 176; 253 -> 240; 254 -> 119
      else -> 200
    }
  }
}
