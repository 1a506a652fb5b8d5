/*
 * Decides how a remote session handles each tool window by choosing a ToolWindowExtractorMode, and
 * answers two related lookups: whether a window id is safe, and which supported-windows message to
 * show. getBackendToolWindowMode tries sources in a fixed order: a registry rule, then a
 * view-model extractor, then an extension point, then the factory type, and finally
 * getDefaultMode. Much of the logic branches on whether BackendToolWindowHost.flowMarker() returns
 * null. Ids, registry keys and message keys come from a string table that is filled once at init
 * and decoded on first use into a shared cache.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
  // Encoded string table, filled once from the packed data below
  private val encryptedStrings: Array<String?>

  // Decoded strings, filled lazily by decodeString
  private val decodedStrings = arrayOfNulls<String>(25)

  /**
   * Both calls fill the same array. The second starts at the count returned by the first, so its
   * entries follow on without overwriting.
   */
  init {
    val strings = arrayOfNulls<String>(25)
    val count = unpackStrings("", 7, 35, strings, 0)
    unpackStrings("", '1'.code, 3, strings, count)
    encryptedStrings = strings
  }

  /**
   * When the flow marker is absent, only getForcedMode is consulted. When it is present, each
   * source is tried in turn and the first non-null mode wins. A matching extension point is used
   * even if its mode is a fallback value.
   */
  fun getBackendToolWindowMode(id: String?, clientProjectSession: ClientProjectSession): ToolWindowExtractorMode {
    // This value is read once here for branching. getForcedMode and getDefaultMode read the marker
    // again on their own.
    val decomposerEnabled = BackendToolWindowHost.flowMarker()
    val mode = if (id == null)
      ToolWindowExtractorMode.DISABLE
    else if (decomposerEnabled == null)
      getForcedMode(id)
    else
      getForcedMode(id)
      ?: findViewModelExtractor(id, clientProjectSession)?.mode
      ?: ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }.let { ep ->
        if (ep != null) ep.mode
        else if (findToolWindowFactory(id) is ViewModelToolWindowFactory) ToolWindowExtractorMode.PER_CLIENT
        else getDefaultMode(id, clientProjectSession)
      }

    // A controller session without the flow marker always gets DISABLE, whatever mode was chosen
    // above.
    if (decomposerEnabled == null && clientProjectSession.isController)
      return ToolWindowExtractorMode.DISABLE

    // With the marker present, a controller session never receives a mode whose isUnsupported flag
    // is set; DISABLE replaces it.
    if (clientProjectSession.isController && mode!!.isUnsupported)
      return ToolWindowExtractorMode.DISABLE

    return mode!!
  }

  @Suppress("SpellCheckingInspection")
  private fun getDefaultMode(id: String, clientProjectSession: ClientProjectSession): ToolWindowExtractorMode {
    val seed = 41664223796204L.toInt()
    val decomposerEnabled = BackendToolWindowHost.flowMarker()
      when {
      decomposerEnabled != null && id == decodeString(-1253946690 + 1521, -1253946690 - 15691, seed) -> return ToolWindowExtractorMode.MIRROR
      decomposerEnabled != null && id == decodeString(-1253946690 + 1518, 1253946690 + 1628, seed) -> return ToolWindowExtractorMode.MIRROR
      decomposerEnabled != null && id == decodeString(-1253946690 + 1519, 1253946690 + 13765, seed) -> return ToolWindowExtractorMode.MIRROR
      decomposerEnabled != null && id == decodeString(-1253946690 + 1516, -1253946690 - 3409, seed) -> return ToolWindowExtractorMode.MIRROR
      decomposerEnabled != null && id == decodeString(-1253946690 + 1517, -1253946690 + 5173, seed) -> return ToolWindowExtractorMode.FALLBACK
      id == (if (decomposerEnabled != null) decodeString(-1253946690 + 1514, 1253946690 - 8369, seed)
             else decodeString(-1253946690 + 1521, -1253946690 - 15691, seed)) -> return ToolWindowExtractorMode.DISABLE
    }
    val appSession = clientProjectSession.appSession
    return when {
      // For a controller app session with the marker, an id matching none of these rows gets
      // PROJECTOR_STEALING.
      decomposerEnabled != null && appSession.isController -> when {
        id == decodeString(-1253946690 + 1515, -1253946690 - 4468, seed) -> if (Registry.`is`(decodeString(-1253946690 + 1512, -1253946690 - 12161, seed))) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.PER_CLIENT
        id == decodeString(-1253946690 + 1513, -1253946690 + 11359, seed) && !Registry.`is`(decodeString(-1253946690 + 1510, -1253946690 + 10716, seed)) -> ToolWindowExtractorMode.MIRROR
        // When the debugger host reports the lux debugger for this session, this row is skipped.
        // The id then reaches the later rows and, if none match, the else.
        id == decodeString(-1253946690 + 1511, 1253946690 + 15830, seed) && !BackendDebuggerHost.useLuxDebugger(appSession) -> ToolWindowExtractorMode.FALLBACK
        id == decodeString(-1253946690 + 1508, 1253946690 + 7248, seed) -> if (Registry.`is`(decodeString(-1253946690 + 1509, 1253946690 - 3212, seed))) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.FALLBACK
        else -> ToolWindowExtractorMode.PROJECTOR_STEALING
      }
      // This row applies to non-controller sessions only, and only when its registry flag is on.
      // If the flag is off, the id can still match the rows below.
      decomposerEnabled != null && id == decodeString(-1253946690 + 1506, -1253946690 - 15400, seed) && Registry.`is`(decodeString(-1253946690 + 1507, -1253946690 - 1622, seed)) -> ToolWindowExtractorMode.MIRROR
      decomposerEnabled != null && id == decodeString(-1253946690 + 1536, 1253946690 + 5829, seed) -> ToolWindowExtractorMode.MIRROR
      decomposerEnabled != null && id == decodeString(-1253946690 + 1537, -1253946690 - 1835, seed) -> ToolWindowExtractorMode.PER_CLIENT
      decomposerEnabled != null && id == decodeString(-1253946690 + 1534, 1253946690 + 10956, seed) -> ToolWindowExtractorMode.PER_CLIENT
      decomposerEnabled == null && appSession.isController -> ToolWindowExtractorMode.PER_CLIENT
      else -> ToolWindowExtractorMode.UNSUPPORTED
    }
  }

  /**
   * One decoded id is always safe. A second one counts only while the flow marker is present.
   * Every other id returns false.
   */
  fun isSafeToolWindow(id: String) : Boolean {
    val seed = 136220047216139L.toInt()
    val decomposerEnabled = BackendToolWindowHost.flowMarker()
    return when {
      decodeString(864406650 + 47326, 864406650 + 51706, seed) == id -> true
      decomposerEnabled == null -> false
      else -> decodeString(864406650 + 47331, 864406650 + 49287, seed) == id
    }
  }

  @Suppress("SpellCheckingInspection")
  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    val seed = 87482164833733L.toInt()
    val decomposerEnabled = BackendToolWindowHost.flowMarker()
    val rule = Registry.stringValue(decodeString(-2023982940 - 37394, -2023982940 - 37199, seed))
    if (decomposerEnabled == null) {
      // without a flow marker a non-empty rule yields no mode and an empty one is rejected
      if (rule.isNotEmpty()) return null
      throw ClassCastException()
    }
    if (rule.isEmpty()) return null
    return rule.split(';').firstNotNullOfOrNull { ruleStr ->
      val parts = ruleStr.split('=', limit = 2)
      if (parts.size != 2) return@firstNotNullOfOrNull null
      val ruleId = parts[0].trim()
      if (id != ruleId) return@firstNotNullOfOrNull null
      val modeStr = parts[1].trim()
      try {
        // valueOf matches the enum constant's exact, case-sensitive name, after trimming.
        modeStr.let { ToolWindowExtractorMode.valueOf(it) }
      } catch (e: IllegalArgumentException) {
        Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
        null
      }
    }
  }

  /**
   * && binds tighter than ||, so CLion always takes the first message. AppCode takes it only when
   * the flow marker is present.
   */
  fun getSupportedToolWindowsList(): String {
    val seed = 134225807314178L.toInt()
    val decomposerEnabled = BackendToolWindowHost.flowMarker()
    return when {
      PlatformUtils.isCLion() || decomposerEnabled != null && PlatformUtils.isAppCode() -> SplitBackendBundle.message(decodeString(-510648720 + 26599, -510648720 + 49249, seed))
      else -> SplitBackendBundle.message(decodeString(-510648720 + 26600, -510648720 + 33479, seed))
    }
  }

  // Splits packed data into length-prefixed segments and unmasks each one into the target table
  private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    // After the first segment, each segment is preceded by one character whose code gives its
    // length. The caller supplies only the first length.
    var count = start
    var length = firstLength
    var index = 0
    while (true) {
      val chars = packed.substring(index, index + length).toCharArray()
      for (position in chars.indices) {
        // The mask position restarts at zero for every segment because the position indexes the
        // segment's own chars. The result returned is the next free slot in the target array.
        chars[position] = (chars[position].code xor (key xor segmentMask(position))).toChar()
      }
      target[count++] = String(chars).intern()
      index += length
      if (index >= packed.length) return count
      length = packed[index].code
      index++
    }
  }

  /**
   * The mask repeats every 7 characters of a segment.
   */
  private fun segmentMask(position: Int): Int = when (position % 7) {
    0 -> 88; 1 -> 125; 2 -> 122; 3 -> 11; 4 -> 37; 5 -> 34
    else -> 22
  }

  // Decodes a table entry selected by index and seed, caching the result
  private fun decodeString(index: Int, key: Int, seed: Int): String {
    // Only the low 16 bits are kept. Each index and seed pair passed in must therefore produce a
    // slot below 25, the size of both tables.
    val slot = (index xor seed xor 0xb42) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character chooses the amount subtracted from both
      // starting keys.
      val shift = keyShift(chars[0].code and 0xff)
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      // Negative results wrap into 0..255. For example, a low byte of 5 with a shift of 20 gives
      // -15, which becomes 241.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions keep separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character. So an even key of 0x10 becomes
      // 0x02 XOR the decoded character's low byte.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // The decoded text is cached by slot, so later calls with the same slot skip decoding and
      // return the interned string.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }

  /**
   * The argument is already masked to 0..255, so only 255 reaches the else branch.
   */
  private fun keyShift(first: Int): Int = when (first) {
    0 -> 47; 1 -> 36; 2 -> 126; 3 -> 159; 4 -> 141; 5 -> 90; 6 -> 127; 7 -> 8
    8 -> 182; 9 -> 99; 10 -> 140; 11 -> 200; 12 -> 16; 13 -> 137; 14 -> 80; 15 -> 241
    16 -> 94; 17 -> 74; 18 -> 7; 19 -> 218; 20 -> 59; 21 -> 206; 22 -> 120; 23 -> 191
    24 -> 84; 25 -> 79; 26 -> 179; 27 -> 86; 28 -> 238; 29 -> 42; 30 -> 172; 31 -> 93
    32 -> 110; 33 -> 224; 34 -> 52; 35 -> 128; 36 -> 20; 37 -> 78; 38 -> 152; 39 -> 43
    40 -> 60; 41 -> 58; 42 -> 113; 43 -> 226; 44 -> 38; 45 -> 201; 46 -> 1; 47 -> 48
    48 -> 199; 49 -> 177; 50 -> 173; 51 -> 76; 52 -> 245; 53 -> 81; 54 -> 21; 55 -> 33
    56 -> 45; 57 -> 50; 58 -> 17; 59 -> 197; 60 -> 114; 61 -> 4; 62 -> 96; 63 -> 233
    64 -> 216; 65 -> 121; 66 -> 149; 67 -> 102; 68 -> 61; 69 -> 104; 70 -> 62; 71 -> 130
    72 -> 243; 73 -> 85; 74 -> 162; 75 -> 143; 76 -> 12; 77 -> 235; 78 -> 39; 79 -> 251
    80 -> 153; 81 -> 103; 82 -> 234; 83 -> 211; 84 -> 129; 85 -> 220; 86 -> 183; 87 -> 169
    88 -> 30; 89 -> 49; 90 -> 56; 91 -> 35; 92 -> 9; 93 -> 112; 94 -> 154; 95 -> 171
    96 -> 178; 97 -> 109; 98 -> 32; 99 -> 196; 100 -> 2; 101 -> 53; 102 -> 250; 103 -> 176
    104 -> 5; 105 -> 40; 106 -> 111; 107 -> 14; 108 -> 168; 109 -> 55; 110 -> 232; 111 -> 135
    112 -> 246; 113 -> 92; 114 -> 184; 115 -> 83; 116 -> 240; 117 -> 249; 118 -> 19; 119 -> 212
    120 -> 106; 121 -> 100; 122 -> 198; 123 -> 27; 124 -> 89; 125 -> 214; 126 -> 175; 127 -> 26
    128 -> 147; 129 -> 67; 130 -> 124; 131 -> 82; 132 -> 3; 133 -> 65; 134 -> 247; 135 -> 222
    136 -> 142; 137 -> 239; 138 -> 54; 139 -> 77; 140 -> 107; 141 -> 139; 142 -> 118; 143 -> 164
    144 -> 13; 145 -> 101; 146 -> 150; 147 -> 208; 148 -> 244; 149 -> 255; 150 -> 148; 151 -> 70
    152 -> 23; 153 -> 166; 154 -> 69; 155 -> 88; 156 -> 195; 157 -> 219; 158 -> 29; 159 -> 68
    160 -> 223; 161 -> 248; 162 -> 91; 163 -> 132; 164 -> 46; 165 -> 236; 166 -> 203; 167 -> 37
    168 -> 25; 169 -> 202; 170 -> 134; 171 -> 225; 172 -> 44; 173 -> 194; 174 -> 185; 175 -> 221
    176 -> 0; 177 -> 229; 178 -> 209; 179 -> 97; 180 -> 165; 181 -> 6; 182 -> 163; 183 -> 10
    184 -> 210; 185 -> 156; 186 -> 145; 187 -> 18; 188 -> 252; 189 -> 63; 190 -> 217; 191 -> 31
    192 -> 231; 193 -> 188; 194 -> 187; 195 -> 117; 196 -> 57; 197 -> 98; 198 -> 190; 199 -> 131
    200 -> 72; 201 -> 174; 202 -> 73; 203 -> 180; 204 -> 160; 205 -> 230; 206 -> 181; 207 -> 237
    208 -> 115; 209 -> 22; 210 -> 253; 211 -> 144; 212 -> 215; 213 -> 205; 214 -> 167; 215 -> 228
    216 -> 122; 217 -> 193; 218 -> 133; 219 -> 192; 220 -> 75; 221 -> 71; 222 -> 161; 223 -> 170
    224 -> 213; 225 -> 15; 226 -> 108; 227 -> 34; 228 -> 254; 229 -> 125; 230 -> 151; 231 -> 207
    232 -> 41; 233 -> 95; 234 -> 105; 235 -> 123; 236 -> 158; 237 -> 51; 238 -> 204; 239 -> 189
    240 -> 136; 241 -> 24; 242 -> 116; 243 -> 66; 244 -> 11; 245 -> 155; 246 -> 119; 247 -> 186
    248 -> 146; 249 -> 64; 250 -> 157; 251 -> 227; 252 -> 242; 253 -> 28; 254 -> 87
    else -> 138
  }
}
