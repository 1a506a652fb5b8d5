/*
 * Checks whether a proposed forwarded port may be accepted, given the ports already registered. It
 * returns null when the port is accepted, or a PortForwardingResult that describes why it was
 * rejected. validatePort picks one of three checks based on the configuration kind, and each check
 * starts with the port-range test. The direct and reversed checks then look for a forwarding cycle
 * and for another port already using the same target on that side. Message texts for errors and
 * debug logging come from decryptString, which decodes entries that the init block writes into
 * stringTable and keeps the results in stringCache.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

object ForwardedPortValidator {
  /**
   * Encoded entries go here in the order the init block produces them, one per slot. decryptString
   * indexes this array and stringCache by the same slot number, so any slot outside 0..7 fails
   * with an index error.
   */
  private val stringTable = arrayOfNulls<String>(8)
  private val stringCache = arrayOfNulls<String>(8)

  // Fills the string table from the packed data: each chunk is prefixed by its length
  init {
    var index = 0
    var data = ""
    var dataLength = data.length
    // The first chunk length comes from this constant. Every later length is read from the
    // character just before its chunk.
    var chunkLength = '\u0005'.code
    var offset = -1
    // For each character, chunkKey is combined with the position-based mask below. The second pass
    // switches to a different key, data and first length.
    var chunkKey = 92
    var secondPass = false
    while (true) {
      // Offset starts at -1, so this increment lands on 0 for the first chunk. On later rounds it
      // steps past the length character that was just read.
      offset++
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      var j = 0
      do {
        // The mask repeats every 7 positions within a chunk, so characters j and j+7 use the same
        // mask.
        val mask = when (j % 7) {
          0 -> 41
          1 -> 38
          2 -> 55
          3 -> 88
          4 -> 100
          5 -> 44
          else -> 5
        }
        chars[j] = (chars[j].code xor (chunkKey xor mask)).toChar()
        j++
      } while (j < chars.size)
      // The index keeps counting across both passes, so entries from the second block follow those
      // from the first.
      stringTable[index++] = String(chars).intern()
      offset += chunkLength
      // If characters remain, the one at offset gives the next chunk's length and the loop
      // continues with it.
      if (offset < dataLength) {
        chunkLength = data[offset].code
        continue
      }
      // After the second block is used up the loop ends; otherwise the state is reset for the
      // second block.
      if (secondPass) break
      data = ""
      dataLength = data.length
      chunkLength = 'C'.code
      offset = -1
      chunkKey = 19
      secondPass = true
    }
  }

  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

  /**
   * Checks are chosen in this order: global or per-client direct, then per-client reversed, then
   * exposed. A configuration matching none of these predicates makes error throw
   * IllegalStateException with the configuration class name appended.
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val stringKey = 26172375452799L
    val result = when {
      port.configuration.isGlobalForwardedPort() || port.configuration.isPerClientDirectForwardedPort() -> {
        validateDirectPort(ports, port)
      }
      port.configuration.isPerClientReversedForwardedPort() -> {
        validateReversePort(ports, port)
      }
      port.configuration.isExposedPort() -> {
        validateExposedPort(port)
      }
      else -> {
        error(decryptString(1155250980 + 3701, -1155250980 - 17511, stringKey.toInt()) + port.configuration::class.simpleName)
      }
    }

    // The guard keeps the message from being decoded and concatenated when debug logging is off. A
    // null (accepted) result is logged as the text "null".
    if (logger.isDebugEnabled) {
      logger.debug(decryptString(1155250980 + 3700, 1155250980 - 4737, stringKey.toInt()) + result)
    }
    return result
  }

  /**
   * Returns null for a number inside PortForwardingConfiguration.validPortsRange. Otherwise it
   * returns PortOutOfValidRange carrying both the number and the range.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    if (portNumber in PortForwardingConfiguration.validPortsRange) {
      return null
    }
    return PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
  }

  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    val stringKey = 51042042556799L
    val configuration = forwardedPort.configuration

    // require throws IllegalArgumentException for any other configuration kind. validatePort
    // already dispatches by kind, so this only fires for a direct caller passing a mismatched
    // port.
    require(configuration.isGlobalForwardedPort() || configuration.isPerClientDirectForwardedPort()) {
      decryptString(-651155760 + -(-3535).toChar().code, 651155760 + (-9146).toChar().code, stringKey.toInt()) +
      configuration::class.java.simpleName
    }

    val portNumber = forwardedPort.targetPortNumber
    // The range test runs first, so an out-of-range number is reported as such even if it would
    // also form a cycle.
    val result = validatePortInRange(portNumber)
    if (result != null) return result

    // Passing ports + forwardedPort builds a new list that includes the candidate, so the
    // candidate can be one side of a cycle pair without changing the caller's list.
    if (isBackendCyclicForwarding(ports + forwardedPort, portNumber)) return PortForwardingResult.CyclicForwardingError(portNumber)

    // The duplicate search uses only the existing ports, so the candidate cannot match itself.
    val portsWithTheSameTargetPort = ForwardedPortsFilter.filterBackendForwardedPorts(ports, portNumber)
    if (portsWithTheSameTargetPort.isNotEmpty()) return PortForwardingResult.PortAlreadyForwarded(portNumber)

    return null
  }


  /**
   * Mirrors validateDirectPort for the reversed kind, but uses the frontend cycle test and
   * filterFrontendForwardedPorts for duplicates.
   */
  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    val stringKey = 73063343501507L
    require(forwardedPort.configuration.isPerClientReversedForwardedPort()) {
      decryptString(-1654889820 - -(-11650).toChar().code, 1654889820 - (-23730).toChar().code, stringKey.toInt()) +
      forwardedPort.configuration::class.java.simpleName
    }

    val portNumber = forwardedPort.targetPortNumber
    val resultRange = validatePortInRange(portNumber)
    if (resultRange != null) return resultRange

    if (isFrontendCyclicForwarding(ports + forwardedPort, portNumber)) return PortForwardingResult.CyclicForwardingError(portNumber)

    val portsWithTheSameTargetPort = ForwardedPortsFilter.filterFrontendForwardedPorts(ports, portNumber)
    if (portsWithTheSameTargetPort.isNotEmpty()) return PortForwardingResult.PortAlreadyForwarded(portNumber)


    return null
  }


  /**
   * Exposed ports get only the range test, with no cycle or duplicate checks.
   */
  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    val stringKey = 130198715441951L
    require(forwardedPort.configuration.isExposedPort()) {
      decryptString(-1076871120 - -26317, -1076871120 - -(-30583).toChar().code, stringKey.toInt()) +
      forwardedPort.configuration::class.simpleName
    }

    val result = validatePortInRange(forwardedPort.targetPortNumber)
    if (result != null) return result

    return null
  }


  /**
   * True when either the backend or the frontend test finds a mirrored direct/reversed pair for
   * portNumber.
   */
  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    return isBackendCyclicForwarding(ports, portNumber) || isFrontendCyclicForwarding(ports, portNumber)
  }

  /**
   * Selects direct ports whose target is portNumber and reversed ports whose counterpart is
   * portNumber, then tests each pair. Example: direct target 8080 with counterpart 3000, and
   * reversed target 3000 with counterpart 8080. For portNumber 8080 both are selected, the pair
   * mirrors, and the result is true.
   */
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts =
      ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, portNumber)
    if (directPorts.isEmpty()) return false

    val reversePorts =
      ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports,
                                                                       PortDirectionType.REVERSED,
                                                                       portNumber)
    if (reversePorts.isEmpty()) return false

    // The return inside the nested forEach lambdas is non-local, so the function exits on the
    // first matching pair. Otherwise every direct port is tried against every reversed port.
    directPorts.forEach { directPort ->
      reversePorts.forEach { reversePort ->
        if (isPortsCauseCyclicForwarding(directPort, reversePort)) {
          return true
        }
      }
    }
    return false
  }

  /**
   * Same as the backend test with the roles swapped: direct ports are selected by counterpart and
   * reversed ports by target. In the 8080/3000 example, portNumber 3000 finds the same pair.
   */
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts =
      ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.DIRECT, portNumber)
    if (directPorts.isEmpty()) return false

    val reversePorts =
      ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, portNumber)
    if (reversePorts.isEmpty()) return false

    directPorts.forEach { directPort ->
      reversePorts.forEach { reversePort ->
        if (isPortsCauseCyclicForwarding(directPort, reversePort)) {
          return true
        }
      }
    }

    return false
  }


  /**
   * A pair forms a cycle only when each port's target equals the other's counterpart, in both
   * directions.
   */
  private fun isPortsCauseCyclicForwarding(
    directPort: ForwardedPort, reversePort: ForwardedPort
  ): Boolean {
    if (directPort.targetPortNumber != reversePort.counterpartPortNumber) return false
    if (directPort.counterpartPortNumber != reversePort.targetPortNumber) return false
    return true
  }

  // Decodes an entry of the string table and caches the result
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // The slot is the low 16 bits of id xor key xor the constant. It must fall inside the 8-slot
    // tables.
    val slot = (id xor key xor 0xffff85e4.toInt()) and 0xffff
    // Only the first request for a slot decodes it; later calls return the cached string.
    if (stringCache[slot] == null) {
      val chars = stringTable[slot]!!.toCharArray()
      // The low byte of the first encoded character selects a step from this table. The value 255
      // falls through to else.
      val step = when (chars[0].code and 0xff) {
        0 -> 142
        1 -> 161
        2 -> 76
        3 -> 100
        4 -> 234
        5 -> 178
        6 -> 8
        7 -> 208
        8 -> 175
        9 -> 165
        10 -> 195
        11 -> 50
        12 -> 235
        13 -> 224
        14 -> 131
        15 -> 112
        16 -> 93
        17 -> 78
        18 -> 40
        19 -> 38
        20 -> 246
        21 -> 61
        22 -> 200
        23 -> 151
        24 -> 199
        25 -> 242
        26 -> 136
        27 -> 88
        28 -> 168
        29 -> 148
        30 -> 212
        31 -> 94
        32 -> 193
        33 -> 157
        34 -> 80
        35 -> 119
        36 -> 71
        37 -> 245
        38 -> 154
        39 -> 62
        40 -> 196
        41 -> 124
        42 -> 57
        43 -> 130
        44 -> 247
        45 -> 194
        46 -> 215
        47 -> 52
        48 -> 233
        49 -> 59
        50 -> 73
        51 -> 240
        52 -> 110
        53 -> 107
        54 -> 219
        55 -> 116
        56 -> 10
        57 -> 109
        58 -> 92
        59 -> 114
        60 -> 122
        61 -> 29
        62 -> 150
        63 -> 228
        64 -> 248
        65 -> 209
        66 -> 54
        67 -> 117
        68 -> 138
        69 -> 189
        70 -> 48
        71 -> 176
        72 -> 167
        73 -> 134
        74 -> 55
        75 -> 83
        76 -> 0
        77 -> 236
        78 -> 123
        79 -> 207
        80 -> 3
        81 -> 41
        82 -> 229
        83 -> 126
        84 -> 153
        85 -> 69
        86 -> 35
        87 -> 98
        88 -> 70
        89 -> 185
        90 -> 158
        91 -> 86
        92 -> 255
        93 -> 44
        94 -> 90
        95 -> 7
        96 -> 67
        97 -> 187
        98 -> 192
        99 -> 28
        100 -> 118
        101 -> 155
        102 -> 177
        103 -> 243
        104 -> 5
        105 -> 152
        106 -> 111
        107 -> 182
        108 -> 77
        109 -> 133
        110 -> 34
        111 -> 47
        112 -> 13
        113 -> 180
        114 -> 39
        115 -> 221
        116 -> 218
        117 -> 181
        118 -> 137
        119 -> 184
        120 -> 4
        121 -> 96
        122 -> 102
        123 -> 149
        124 -> 58
        125 -> 87
        126 -> 239
        127 -> 104
        128 -> 65
        129 -> 81
        130 -> 191
        131 -> 26
        132 -> 53
        133 -> 9
        134 -> 216
        135 -> 241
        136 -> 1
        137 -> 225
        138 -> 141
        139 -> 252
        140 -> 254
        141 -> 213
        142 -> 238
        143 -> 46
        144 -> 179
        145 -> 249
        146 -> 172
        147 -> 132
        148 -> 223
        149 -> 103
        150 -> 232
        151 -> 66
        152 -> 171
        153 -> 163
        154 -> 169
        155 -> 16
        156 -> 160
        157 -> 32
        158 -> 205
        159 -> 147
        160 -> 22
        161 -> 2
        162 -> 166
        163 -> 197
        164 -> 135
        165 -> 244
        166 -> 91
        167 -> 49
        168 -> 227
        169 -> 60
        170 -> 24
        171 -> 14
        172 -> 108
        173 -> 203
        174 -> 106
        175 -> 214
        176 -> 68
        177 -> 105
        178 -> 251
        179 -> 173
        180 -> 250
        181 -> 217
        182 -> 30
        183 -> 99
        184 -> 201
        185 -> 20
        186 -> 204
        187 -> 95
        188 -> 23
        189 -> 162
        190 -> 31
        191 -> 33
        192 -> 27
        193 -> 42
        194 -> 43
        195 -> 19
        196 -> 37
        197 -> 230
        198 -> 89
        199 -> 144
        200 -> 82
        201 -> 113
        202 -> 12
        203 -> 121
        204 -> 72
        205 -> 63
        206 -> 36
        207 -> 120
        208 -> 139
        209 -> 79
        210 -> 115
        211 -> 202
        212 -> 85
        213 -> 170
        214 -> 125
        215 -> 15
        216 -> 51
        217 -> 198
        218 -> 183
        219 -> 45
        220 -> 226
        221 -> 190
        222 -> 17
        223 -> 25
        224 -> 129
        225 -> 253
        226 -> 174
        227 -> 6
        228 -> 128
        229 -> 21
        230 -> 101
        231 -> 56
        232 -> 11
        233 -> 18
        234 -> 140
        235 -> 145
        236 -> 237
        237 -> 97
        238 -> 143
        239 -> 156
        240 -> 206
        241 -> 164
        242 -> 64
        243 -> 210
        244 -> 220
        245 -> 188
        246 -> 159
        247 -> 74
        248 -> 222
        249 -> 75
        250 -> 231
        251 -> 146
        252 -> 186
        253 -> 127
        254 -> 84
        else -> 211
      }
      // The low byte of seed xor key starts the even-position key, and the next byte starts the
      // odd-position key. Each has step subtracted and is wrapped back into 0..255.
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - step
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - step
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys. After each character, its key is rotated
      // right by 3 within 8 bits and xored with the decoded character, so each output depends on
      // the earlier characters of the same parity.
      for (j in chars.indices) {
        val c = chars[j]
        if (j % 2 == 0) {
          chars[j] = (c.code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (c.code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The decoded text is interned and stored, so the non-null assertion below holds for this
      // slot.
      stringCache[slot] = String(chars).intern()
    }
    return stringCache[slot]!!
  }

}
