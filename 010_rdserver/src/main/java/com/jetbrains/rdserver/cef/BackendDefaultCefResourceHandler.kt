/*
 * Serves CEF resource requests by forwarding each one to a java.net URLConnection and streaming
 * the reply back to the browser. CEF calls processRequest first, which opens the connection and
 * copies the headers, plus the method and any post body for HTTP. getResponseHeaders then reads
 * the status, headers, MIME type and length from that same connection, and readResponse pulls body
 * bytes from its input stream until none remain. The connection field is the state these calls
 * share, so processRequest must succeed before the other two run. Log messages come from a table
 * of encoded strings in the companion object, each decoded on first use.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class BackendDefaultCefResourceHandler : CefResourceHandler {
    /**
     * Set only by processRequest, so cancel checks isInitialized and does nothing if no connection
     * was ever opened.
     */
    private lateinit var connection: URLConnection

    override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
        try {
            val con = URL(request.url).openConnection()
            connection = con
            val map = HashMap<String, String>()
            request.getHeaderMap(map)
            // The map holds one value per header name, so each name is set once as a request
            // property.
            map.forEach { (k, v) -> con.setRequestProperty(k, v) }

            if (con is HttpURLConnection) {
                // Redirects are not followed, so a 3xx status and its Location header reach CEF
                // unchanged through getResponseHeaders.
                con.instanceFollowRedirects = false
                con.requestMethod = request.method
                // doOutput is turned on only for a non-null body. Writing it inside use closes the
                // stream, which sends the body before the response is read.
                request.postData.asByteArray()?.let { data ->
                    con.doOutput = true
                    con.outputStream.buffered().use { out: BufferedOutputStream -> out.write(data) }
                }
            }
        } catch (e: IOException) {
            LOG.debug(decodeString(-168229321, -168206750, 14087324504639L.toInt()) + request.url, e)
            // Returning false tells CEF the request was not handled, and Continue is skipped.
            return false
        }
        callback.Continue()
        return true
    }

    override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
        // A header keyed by null is skipped. For HTTP, that key holds the status line.
        connection.headerFields.forEach { (k, v) ->
            if (k != null) {
                // Several values for one name are joined with ", ", and the true flag replaces any
                // existing header with that name.
                response.setHeaderByName(k, v!!.joinToString(), true)
            }
        }

        // A non-HTTP connection, such as a file URL, has no status code, so 200 is used. An HTTP
        // failure to read the status is reported as -1.
        val responseCode =
            if (connection is HttpURLConnection)
                try {
                    (connection as HttpURLConnection).responseCode
                } catch (e: IOException) {
                    LOG.debug(decodeString(242278109, 242267116, 75892314393304L.toInt()), e)
                    -1
                }
            else
                200
        response.status = responseCode

        val contentType = connection.contentType
        if (contentType != null) {
            // Drop parameters such as charset from the content type.
            val semicolonIndex = contentType.indexOf(';')
            if (semicolonIndex == -1) {
                response.mimeType = contentType
            } else {
                // For example, "text/html; charset=UTF-8" gives semicolonIndex 9 and the MIME type
                // "text/html".
                response.mimeType = contentType.substring(0, semicolonIndex)
            }
        } else {
            response.mimeType = null
        }

        // contentLength is -1 when no length is known, and that value is passed to CEF unchanged.
        responseLength.set(connection.contentLength)

    }

    override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
        val read = try {
            connection.getInputStream().read(dataOut, 0, bytesToRead)
        } catch (e: IOException) {
            LOG.debug(decodeString(2041512921, -2041536070, 28967300962247L.toInt()), e)
            -1
        }
        // A read of 0 or -1, including an IOException mapped to -1, makes the method return false,
        // which ends the body.
        if (read > 0) {
            bytesRead.set(read)
            return true
        }

        return false
    }

    override fun cancel() {
        if (!::connection.isInitialized) return
        try {
            // Closing the input stream stops any pending body transfer, and an IOException from
            // close is ignored.
            connection.getInputStream().close()
        } catch (e: IOException) {
            // Ignored.
        }
    }

    private companion object {
        /**
         * Seven-entry mask, cycled by character position within a chunk in unpack.
         */
        private val CHUNK_MASK = intArrayOf(72, 62, 120, 60, 9, 5, 117)

        /**
         * 256 entries, indexed in decodeString by the low byte of an entry's first character.
         */
        private val KEY_TABLE = intArrayOf(
            60, 103, 186, 65, 57, 226, 115, 38, 16, 97,
            20, 75, 199, 208, 106, 205, 113, 9, 160, 55,
            29, 125, 53, 39, 156, 183, 134, 109, 200, 180,
            12, 162, 213, 93, 47, 168, 146, 31, 74, 7,
            122, 247, 240, 179, 85, 255, 79, 76, 46, 235,
            42, 254, 227, 26, 191, 81, 228, 184, 182, 171,
            102, 172, 216, 135, 3, 176, 189, 27, 24, 18,
            215, 63, 237, 217, 224, 136, 126, 222, 67, 95,
            90, 123, 35, 105, 69, 245, 248, 165, 241, 66,
            127, 223, 48, 170, 36, 117, 221, 78, 43, 44,
            104, 61, 139, 45, 21, 131, 19, 6, 190, 234,
            198, 187, 153, 178, 94, 137, 32, 161, 100, 49,
            243, 2, 148, 204, 10, 151, 232, 112, 99, 114,
            80, 196, 185, 209, 218, 211, 197, 249, 214, 13,
            239, 147, 71, 101, 59, 40, 17, 5, 25, 54,
            192, 152, 195, 124, 242, 108, 175, 1, 89, 110,
            28, 202, 150, 128, 64, 83, 154, 141, 77, 201,
            70, 251, 193, 149, 219, 84, 174, 68, 177, 88,
            58, 225, 119, 82, 51, 130, 181, 145, 167, 207,
            8, 129, 133, 72, 244, 143, 14, 98, 169, 142,
            121, 23, 233, 157, 41, 37, 158, 229, 73, 203,
            238, 252, 210, 118, 96, 188, 4, 0, 132, 107,
            34, 250, 220, 87, 22, 231, 236, 111, 50, 159,
            86, 246, 194, 164, 56, 155, 62, 91, 212, 116,
            52, 230, 206, 15, 33, 120, 173, 253, 166, 140,
            92, 11, 30, 163, 144, 138
        )

        private val encodedStrings: Array<String?>
        /**
         * Lazily filled cache of 17 decoded entries, so a slot outside 0..16 would throw.
         */
        private val decodedStrings = arrayOfNulls<String>(17)

        init {
            val strings = arrayOfNulls<String>(17)
            val count = unpack("", 7, 1, strings, 0)
            // Starts at the count returned by the first call, so both chunk sets fill one array in
            // order.
            unpack("", 8, 104, strings, count)
            encodedStrings = strings
        }

        // Splits the data into length-prefixed chunks (the first one has a fixed length) and unmasks each chunk.
        private fun unpack(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var pos = 0
            while (true) {
                val chars = data.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    // Worked mask: for j = 9 and key 1, j % 7 is 2, so the char is xored with 1
                    // xor 120 = 121.
                    chars[j] = (chars[j].code xor (key xor CHUNK_MASK[j % 7])).toChar()
                }
                out[count++] = String(chars).intern()
                pos += length
                if (pos >= data.length) return count
                // After each chunk, the next character's code gives the next chunk's length. The
                // loop ends once pos reaches the end of the data.
                length = data[pos].code
                pos++
            }
        }

        // Decodes and caches the table entry selected by the given arguments.
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // Only the low 16 bits of the combined value select the slot.
            val slot = (index xor key xor 0x140e) and 0xffff
            decodedStrings[slot]?.let { return it }
            val chars = encodedStrings[slot]!!.toCharArray()
            val shift = KEY_TABLE[chars[0].code and 0xff]
            val mixed = seed xor key
            // The first character's shift is subtracted from both keys and wrapped into 0..255.
            // For example, a low byte of 10 with shift 30 gives -20 + 256 = 236. oddKey uses bits
            // 8 to 15 instead.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Each key is rotated right by three within a byte, then mixed with the
                    // decoded char, so every output depends on earlier chars of the same parity.
                    // For example, key 1 rotates to 32.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            // Each slot is decoded once, and later calls return the stored interned string.
            decodedStrings[slot] = result
            return result
        }
    }
}
