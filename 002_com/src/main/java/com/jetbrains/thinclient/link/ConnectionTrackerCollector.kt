/*
 * Handles each connection request collected from a flow and keeps at most one connection coroutine
 * running. A new request either sends its URL to the coroutine that is still active, or starts a
 * connection flow and launches a new coroutine when that flow is ready. Disconnect cancels that
 * coroutine and waits for it to finish. The caller shares two refs: lastConnection holds the
 * current process and lastLink holds the last URL seen. Log text and the coroutine name come from
 * a string table that the companion unpacks once and decodes lazily by slot.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.t.X
import com.jetbrains.thinclient.core.ConnectionFlowStarter
import com.jetbrains.thinclient.core.UrlState
import com.jetbrains.thinclient.core.client.ClientServices
import com.jetbrains.thinclient.core.flow.AbortedResult
import com.jetbrains.thinclient.core.flow.BuildMismatchResult
import com.jetbrains.thinclient.core.flow.InvalidUrlResult
import com.jetbrains.thinclient.core.flow.ReadyResult
import java.net.URI
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Each field is owned by the caller that builds this collector. The two refs keep their values
 * across emit calls, so earlier requests affect how later ones are handled.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val loop: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<ConnectionRequest> {
  override suspend fun emit(value: ConnectionRequest) {
    // Every decodeString call in emit receives this value truncated with toInt() as its key, so
    // each call site reads a fixed slot.
    val stringKey = 115241688853810L
    when (value) {
      is LinkConnectionLoop.NewConnection -> {
        val url = value.url
        // Runs the call and records the URL only when the URL differs from the previous request.
        // Disconnect does not reset lastLink, so reconnecting to the same URL skips the call.
        if (lastLink.element != url) {
          X.b.t().n(false)
          lastLink.element = url
        }
        val oldProcess = lastConnection.element
        // A process whose job has completed or been cancelled counts as absent, and a fresh flow
        // is started for it. An active job is redirected to the new URL through its state flow
        // instead.
        if (oldProcess != null && oldProcess.job.isActive) {
          logger().info(
            "${decodeString(873581550 + (-1181).toChar().code, 873712620 - (-12812).toChar().code, stringKey.toInt())}${oldProcess.urlFlow.value.uri}${decodeString(873581550 + (-1180).toChar().code, -873581550 + -(-11977).toChar().code, stringKey.toInt())}$url")
          oldProcess.urlFlow.value = UrlState(url)
          return
        }
        // Results other than the four matched below leave both refs unchanged, and emit returns
        // without doing anything.
        val flowResult = ConnectionFlowStarter.start(ConnectionFlowArguments(loop.userName, url))
        when (flowResult) {
          is AbortedResult -> {
            logger().info(
              decodeString(873581550 + (-1179).toChar().code, -873712620 - -(-10846).toChar().code, stringKey.toInt()) +
              ClientServices.instance.getClient().getConnection().t())
            // Each failure branch terminates the loop and returns without touching lastConnection,
            // which keeps its previous, inactive process.
            loop.terminate()
            return
          }
          is InvalidUrlResult -> {
            logger().error("${decodeString(873581550 + (-1178).toChar().code, -873581550 + -(-15936).toChar().code, stringKey.toInt())}$url")
            loop.terminate()
            return
          }
          is BuildMismatchResult -> {
            logger().error("${decodeString(873581550 + (-1177).toChar().code, -873581550 + -(-16962).toChar().code, stringKey.toInt())}${flowResult.expectedBuild}${decodeString(873581550 + (-1176).toChar().code, 873581550 + (-6908).toChar().code, stringKey.toInt())}${flowResult.actualBuild}")
            loop.terminate()
            return
          }
          is ReadyResult -> {
            logger().info(
              decodeString(873581550 + (-1175).toChar().code, -873581550 + -(-11735).toChar().code, stringKey.toInt()))
            // runConnectionLoop receives this flow. Later requests that arrive while the job is
            // active write their URL into it at the redirect above.
            val urlFlow = MutableStateFlow(UrlState(url))
            // Launching in the supplied scope ties the job's lifetime to that scope. emit does not
            // wait for the loop to finish.
            val job = scope.launch(CoroutineName(decodeString(873581550 + (-1174).toChar().code, 873581550 + (-2701).toChar().code, stringKey.toInt()))) {
              loop.runConnectionLoop(flowResult, urlFlow)
            }
            // The process is stored only after launch, so the active check above sees it on the
            // next request.
            lastConnection.element = LinkConnectionLoop.ConnectionProcess(urlFlow, job)
            return
          }
        }
      }
      is LinkConnectionLoop.Disconnect -> {
        logger().info(decodeString(873581550 + (-1182).toChar().code, 873581550 + (-13786).toChar().code, stringKey.toInt()))
        // cancelAndJoin suspends emit until the job has finished, so the next request is not
        // handled while the old loop is still stopping. The safe calls make this a no-op when
        // nothing is stored.
        lastConnection.element?.job?.cancelAndJoin()
        // Clearing the ref makes the next NewConnection start a fresh flow.
        lastConnection.element = null
      }
    }
  }

  /**
   * All logging in this collector goes to LinkConnectionLoop's shared logger.
   */
  private fun logger() = LinkConnectionLoop.logger

  /**
   * encodedStrings and decodedStrings are parallel 10-slot arrays indexed by the same slot number.
   */
  private companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * The first chunk's length is set beforehand. Each later chunk's length is the char that
     * follows the previous chunk. Every chunk is stored at the next free index. When the first
     * segment runs out, the loop switches to a second segment with its own mask and first length,
     * and stops after that segment.
     */
    init {
      // Unpacks the length-prefixed encoded string table
      val strings = arrayOfNulls<String>(10)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = '6'.code
      var position = -1
      var mask = 117
      var lastPart = false
      while (true) {
        // position starts at -1, so this step lands on 0 for the first chunk. After that it steps
        // past the length char.
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // The per-char key cycles with period 7 over j and is combined with the segment's mask.
          val xorValue = when (j % 7) {
            0 -> 120
            1 -> 39
            2 -> 100
            3 -> 53
            4 -> 2
            5 -> 14
            else -> 113
          }
          chars[j] = (chars[j].code xor (mask xor xorValue)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // Reading the next length here means the loop stays on this segment while data remains.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (lastPart) break
        data = ""
        dataLength = data.length
        chunkLength = '\u000f'.code
        position = -1
        mask = 76
        lastPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(10)
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // Call sites pass index values that differ only in their -1174 to -1182 term. XOR is
      // one-to-one, so each call site reaches its own slot. The result must fall in 0..9, or the
      // array access throws.
      val slot = (index xor key xor 0xffffaa62.toInt()) and 0xffff
      // Each slot is decoded only once. Later calls return the cached string.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The first char's low byte selects an offset from this fixed table. Any value not listed
        // gives 100.
        val offset = when (chars[0].code and 0xff) {
          0 -> 24
          1 -> 241
          2 -> 156
          3 -> 108
          4 -> 226
          5 -> 142
          6 -> 11
          7 -> 190
          8 -> 112
          9 -> 235
          10 -> 129
          11 -> 63
          12 -> 0
          13 -> 46
          14 -> 121
          15 -> 52
          16 -> 110
          17 -> 223
          18 -> 222
          19 -> 132
          20 -> 72
          21 -> 76
          22 -> 255
          23 -> 123
          24 -> 192
          25 -> 204
          26 -> 88
          27 -> 196
          28 -> 244
          29 -> 228
          30 -> 207
          31 -> 185
          32 -> 250
          33 -> 152
          34 -> 126
          35 -> 67
          36 -> 109
          37 -> 217
          38 -> 199
          39 -> 133
          40 -> 188
          41 -> 182
          42 -> 5
          43 -> 210
          44 -> 99
          45 -> 168
          46 -> 10
          47 -> 165
          48 -> 153
          49 -> 106
          50 -> 161
          51 -> 53
          52 -> 118
          53 -> 86
          54 -> 240
          55 -> 87
          56 -> 36
          57 -> 21
          58 -> 114
          59 -> 47
          60 -> 65
          61 -> 3
          62 -> 225
          63 -> 48
          64 -> 136
          65 -> 220
          66 -> 82
          67 -> 137
          68 -> 35
          69 -> 26
          70 -> 19
          71 -> 200
          72 -> 216
          73 -> 163
          74 -> 1
          75 -> 4
          76 -> 98
          77 -> 75
          78 -> 92
          79 -> 206
          80 -> 85
          81 -> 208
          82 -> 245
          83 -> 51
          84 -> 81
          85 -> 135
          86 -> 79
          87 -> 42
          88 -> 90
          89 -> 248
          90 -> 178
          91 -> 8
          92 -> 140
          93 -> 141
          94 -> 180
          95 -> 227
          96 -> 171
          97 -> 64
          98 -> 224
          99 -> 62
          100 -> 212
          101 -> 89
          102 -> 186
          103 -> 96
          104 -> 18
          105 -> 130
          106 -> 45
          107 -> 174
          108 -> 183
          109 -> 68
          110 -> 179
          111 -> 249
          112 -> 73
          113 -> 38
          114 -> 159
          115 -> 146
          116 -> 254
          117 -> 122
          118 -> 80
          119 -> 40
          120 -> 139
          121 -> 115
          122 -> 30
          123 -> 144
          124 -> 239
          125 -> 148
          126 -> 191
          127 -> 238
          128 -> 44
          129 -> 29
          130 -> 243
          131 -> 14
          132 -> 91
          133 -> 2
          134 -> 50
          135 -> 184
          136 -> 33
          137 -> 125
          138 -> 84
          139 -> 119
          140 -> 211
          141 -> 214
          142 -> 164
          143 -> 197
          144 -> 134
          145 -> 20
          146 -> 101
          147 -> 201
          148 -> 107
          149 -> 221
          150 -> 22
          151 -> 167
          152 -> 194
          153 -> 70
          154 -> 104
          155 -> 138
          156 -> 233
          157 -> 230
          158 -> 71
          159 -> 34
          160 -> 9
          161 -> 93
          162 -> 155
          163 -> 39
          164 -> 120
          165 -> 203
          166 -> 27
          167 -> 177
          168 -> 166
          169 -> 61
          170 -> 60
          171 -> 43
          172 -> 162
          173 -> 97
          174 -> 103
          175 -> 236
          176 -> 17
          177 -> 128
          178 -> 124
          179 -> 253
          180 -> 117
          181 -> 229
          182 -> 56
          183 -> 31
          184 -> 172
          185 -> 116
          186 -> 94
          187 -> 169
          188 -> 198
          189 -> 175
          190 -> 59
          191 -> 37
          192 -> 154
          193 -> 147
          194 -> 58
          195 -> 246
          196 -> 231
          197 -> 12
          198 -> 55
          199 -> 113
          200 -> 213
          201 -> 102
          202 -> 150
          203 -> 187
          204 -> 157
          205 -> 247
          206 -> 77
          207 -> 170
          208 -> 32
          209 -> 252
          210 -> 143
          211 -> 6
          212 -> 251
          213 -> 219
          214 -> 13
          215 -> 105
          216 -> 131
          217 -> 145
          218 -> 49
          219 -> 25
          220 -> 149
          221 -> 160
          222 -> 69
          223 -> 232
          224 -> 195
          225 -> 181
          226 -> 193
          227 -> 176
          228 -> 78
          229 -> 16
          230 -> 189
          231 -> 66
          232 -> 234
          233 -> 205
          234 -> 237
          235 -> 15
          236 -> 41
          237 -> 74
          238 -> 83
          239 -> 57
          240 -> 23
          241 -> 173
          242 -> 111
          243 -> 28
          244 -> 215
          245 -> 242
          246 -> 218
          247 -> 209
          248 -> 127
          249 -> 158
          250 -> 151
          251 -> 7
          252 -> 202
          253 -> 95
          254 -> 54
          else -> 100
        }
        val mixed = seed xor key
        // The low byte of seed xor key, minus the offset, is wrapped into 0..255. For example, a
        // byte of 10 with an offset of 24 gives -14, which becomes 242.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The second byte gives a separate key for odd positions, wrapped the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each chain their own key. After each char, the key is rotated
        // right by 3 within 8 bits and XORed with the char just decoded, so every char depends on
        // the earlier chars of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The interned result is cached so that later calls skip decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
