/*
 * Supplies the keep-alive log messages, held as encoded text and decoded on first use.
 * Construction fills a table of encoded strings by splitting packed literals into length-prefixed
 * segments. Each property getter passes a fixed index and seed to decodeString, which maps them to
 * a table slot, decodes that slot with a per-string key stream and caches the result.
 */
package com.intellij.platform.split.connection.network.turn

internal object KeepAliveStrings {
    /**
     * Both arrays have the same 14 slots; decodedStrings is a cache parallel to encryptedStrings.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(14)
    private val decodedStrings: Array<String?> = arrayOfNulls(14)

    // XOR keys applied by character position while unpacking the string table
    private val unpackKeys = intArrayOf(27, 31, 57, 84, 123, 29, 10)

    // maps the first character of an encrypted string to the base of its key stream
    private val seedTable = intArrayOf(
        121, 92, 128, 134, 253, 71, 215, 180, 34, 150,
        13, 231, 81, 15, 69, 229, 37, 138, 210, 255,
        188, 177, 10, 0, 39, 247, 49, 8, 141, 153,
        197, 244, 171, 110, 75, 140, 24, 245, 136, 50,
        152, 156, 137, 239, 132, 236, 104, 196, 83, 190,
        62, 20, 47, 232, 3, 5, 165, 230, 252, 135,
        251, 55, 248, 225, 238, 161, 108, 28, 162, 102,
        36, 73, 250, 21, 1, 216, 131, 222, 35, 105,
        142, 194, 227, 226, 127, 4, 145, 179, 26, 77,
        113, 2, 192, 155, 115, 213, 118, 114, 246, 68,
        157, 6, 184, 126, 70, 33, 120, 100, 214, 103,
        97, 56, 40, 19, 163, 11, 106, 133, 187, 119,
        46, 164, 23, 204, 234, 198, 98, 31, 218, 167,
        144, 45, 235, 27, 90, 181, 125, 168, 228, 139,
        86, 175, 233, 169, 38, 66, 172, 25, 16, 96,
        74, 242, 43, 178, 193, 44, 191, 129, 109, 60,
        201, 111, 200, 243, 67, 146, 91, 18, 99, 149,
        116, 63, 53, 170, 82, 130, 151, 22, 7, 41,
        148, 88, 224, 189, 48, 95, 17, 241, 32, 42,
        205, 122, 84, 195, 76, 93, 206, 212, 107, 52,
        14, 208, 112, 58, 80, 160, 154, 12, 123, 199,
        147, 209, 51, 158, 61, 183, 174, 203, 29, 101,
        65, 237, 89, 30, 240, 249, 211, 64, 182, 9,
        117, 59, 202, 57, 176, 72, 219, 143, 221, 217,
        220, 186, 166, 254, 185, 207, 223, 94, 85, 79,
        87, 54, 173, 78, 159, 124
    )

    /**
     * toInt keeps only the low 32 bits of the Long; every getter passes this same value as key.
     */
    private val stringKey = 12389283634990L.toInt()

    init {
        // The first call returns the next free index, which the second call uses as its start, so
        // all segments fill consecutive slots.
        val next = unpack("", '8'.code, 45, 0)
        unpack("", '='.code, 7, next)
    }

    // Splits a packed literal into length-prefixed segments and stores them from startIndex on
    private fun unpack(packed: String, firstLength: Int, key: Int, startIndex: Int): Int {
        var index = startIndex
        var length = firstLength
        var position = 0
        while (true) {
            // A segment is length characters long; the character right after it carries the next
            // segment's length as its code.
            val chars = packed.substring(position, position + length).toCharArray()
            for (i in chars.indices) {
                // The unpack key cycles every 7 characters, so position 8 in a segment uses
                // unpackKeys[1].
                chars[i] = (chars[i].code xor (key xor unpackKeys[i % 7])).toChar()
            }
            encryptedStrings[index++] = String(chars).intern()
            position += length
            // Returns the index after the last stored slot once the segments reach the end of the
            // packed text.
            if (position >= packed.length) return index
            length = packed[position].code
            position++
        }
    }

    private fun decodeString(index: Int, seed: Int, key: Int): String {
        // The slot is masked to 16 bits and must fall in 0..13, or the array access throws.
        val slot = (index xor key xor 0x68e4) and 0xffff
        decodedStrings[slot]?.let { return it }
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks the base value that both key streams
        // are offset by.
        val base = seedTable[chars[0].code and 0xff]
        val mixed = seed xor key
        // Wraps the difference into 0..255: a low byte of 10 with a base of 200 gives -190, plus
        // 256 = 66.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
            evenKey += 256
        }
        // The odd-position key starts from bits 8 to 15 of the mixed value, minus the same base.
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
            oddKey += 256
        }
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // After each character the key rotates right by 3 within 8 bits and is XORed with
                // the decoded character; for example 0x81 rotates to 0x30. Even and odd positions
                // chain separately.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        // The decoded text is interned and cached, so later reads of the same slot skip decoding.
        val decoded = String(chars).intern()
        decodedStrings[slot] = decoded
        return decoded
    }

    /**
     * These are computed getters: each read calls decodeString, but only the first read of a slot
     * does the decoding.
     */
    val startMessage get() = decodeString(-1696963290 - 27996, 1696963290 + (-20598).toChar().code, stringKey)
    val loopEndMessage get() = decodeString(-1696963290 - 28003, 1696963290 + 31411, stringKey)
    val refreshStartDebugMessage get() = decodeString(-1696963290 - 27995, 1696963290 + (-16214).toChar().code, stringKey)
    val allocationDebugPrefix get() = decodeString(-1696963290 - 27998, 1696963290 + (-26744).toChar().code, stringKey)
    val noAllocationMessage get() = decodeString(-1696963290 - 27997, -1696963290 + -(-11044).toChar().code, stringKey)
    val allocationNotAliveMessage get() = decodeString(-1696963290 - 27992, 1696963290 + (-15992).toChar().code, stringKey)
    val channelBindDebugMessage get() = decodeString(-1696963290 - 27991, 1696963290 + (-23359).toChar().code, stringKey)
    val turnErrorPrefix get() = decodeString(-1696963290 - 27993, 1696963290 + (-10065).toChar().code, stringKey)
    val refreshErrorPrefix get() = decodeString(-1696963290 - 28004, 1696963290 + (-23429).toChar().code, stringKey)
    val interruptedMessage get() = decodeString(-1696963290 - 28006, -1696963290 + -(-18077).toChar().code, stringKey)
    val cancelledMessage get() = decodeString(-1696963290 - 28005, 1696963290 + (-12610).toChar().code, stringKey)
    val unexpectedErrorPrefix get() = decodeString(-1696963290 - 28000, 1696963290 + 28743, stringKey)
}
