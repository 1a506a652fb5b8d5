/*
 * Adapts a remote managed cache service to the ManagedCache interface for byte-array keys and
 * values, scoped to one project. On construction it starts a coroutine in the given scope that
 * creates the remote cache and returns its existing entries as a flow. Every put, get and remove
 * first waits for that coroutine, so the remote side exists before it is used. The companion
 * object builds the cache-name suffix at runtime from packed character data, using xor masks and a
 * byte substitution table, and caches each result.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

internal class RemoteCache(
    cacheName: String,
    serDeVersion: Int,
    coroutineScope: CoroutineScope,
    project: Project
) : ManagedCache<ByteArray, ByteArray> {

    /**
     * The id joins cacheName, a suffix from decryptString and the project's id, so the same name
     * used in two projects gives two distinct caches.
     */
    private val cacheId: CacheId = CacheId(
        cacheName + decryptString(-2086765470 - 29636, 2086765470 + 26937, 106452972618425L.toInt()),
        project.projectId()
    )
    /**
     * async starts eagerly by default, so the remote cache is created as soon as this object is
     * built rather than on first use; all methods share this one deferred.
     */
    private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
        RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(
            cacheId, RemoteManagedCacheBuildParams(serDeVersion)
        )
    }

    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
        // Suspends until creation finishes; if creation failed, await rethrows that failure here.
        return remoteContentDeferred.await()
    }

    private suspend fun ensureReadyForWork() {
        // To perform an operation, the remote component has to be initialized, this call ensures that
        remoteContentDeferred.join()
    }

    override suspend fun put(key: ByteArray, value: ByteArray) {
        ensureReadyForWork()
        RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
    }

    override suspend fun get(key: ByteArray): ByteArray? {
        ensureReadyForWork()
        return RemoteManagedCacheApi.getInstance().get(cacheId, key)
    }

    override suspend fun remove(key: ByteArray) {
        ensureReadyForWork()
        // Removal is sent as a put with a null value.
        RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
    }

    private companion object {
        /**
         * Seven masks, cycled by character index modulo 7 in unmask.
         */
        private val CHAR_MASKS = intArrayOf(121, 76, 91, 15, 105, 98, 68)

        /**
         * 256 entries, indexed by the low byte of a stored string's first character to pick the
         * shift subtracted from both keys.
         */
        private val SUBSTITUTION = intArrayOf(
            27, 212, 116, 77, 84, 21, 97, 101, 162, 160,
            190, 9, 175, 250, 16, 29, 155, 114, 121, 52,
            118, 109, 54, 108, 119, 111, 3, 248, 139, 57,
            125, 41, 51, 198, 227, 167, 223, 37, 189, 98,
            50, 249, 49, 195, 6, 238, 66, 207, 235, 177,
            188, 31, 202, 146, 79, 210, 239, 186, 173, 211,
            176, 230, 104, 220, 100, 136, 10, 82, 30, 0,
            138, 242, 171, 70, 28, 1, 199, 115, 132, 237,
            65, 140, 203, 5, 252, 60, 133, 168, 13, 184,
            127, 15, 45, 137, 2, 150, 197, 226, 183, 217,
            91, 245, 90, 88, 251, 113, 59, 8, 134, 185,
            129, 128, 179, 182, 42, 73, 170, 94, 56, 201,
            35, 7, 23, 40, 112, 191, 221, 86, 154, 32,
            247, 142, 234, 145, 18, 200, 158, 181, 215, 14,
            62, 225, 47, 122, 22, 95, 218, 99, 222, 93,
            44, 4, 74, 117, 240, 102, 214, 103, 130, 107,
            233, 228, 178, 105, 229, 38, 149, 196, 143, 243,
            165, 48, 85, 148, 147, 157, 241, 244, 53, 254,
            156, 92, 61, 76, 67, 58, 81, 106, 87, 209,
            124, 253, 89, 68, 164, 55, 187, 219, 25, 193,
            131, 208, 180, 12, 166, 151, 169, 63, 232, 135,
            153, 19, 213, 39, 236, 72, 36, 163, 96, 75,
            17, 204, 161, 206, 194, 71, 43, 110, 246, 26,
            174, 123, 141, 216, 192, 144, 69, 64, 46, 172,
            224, 34, 126, 80, 152, 120, 24, 159, 83, 231,
            11, 255, 33, 78, 20, 205
        )

        private val encryptedStrings: Array<String?> = arrayOfNulls(6)
        /**
         * Filled lazily by decryptString; a null slot means it has not been decoded yet.
         */
        private val decryptedStrings: Array<String?> = arrayOfNulls(6)

        init {
            // The encrypted strings are packed in two length-prefixed segments
            var count = 0
            var data = ""
            // Each chunk is preceded by its length stored as a character; the first length is set
            // here, and later ones are read from the character right after each chunk.
            var chunkLength = '\t'.code
            var position = -1
            var segmentKey = 15
            var firstSegment = true
            while (true) {
                position++
                val chunk = data.substring(position, position + chunkLength)
                encryptedStrings[count++] = unmask(chunk, segmentKey)
                position += chunkLength
                if (position < data.length) {
                    chunkLength = data[position].code
                    continue
                }
                // The loop runs over exactly two segments, the second with its own key and first
                // length, then stops.
                if (!firstSegment) break
                firstSegment = false
                data = ""
                chunkLength = '/'.code
                position = -1
                segmentKey = 48
            }
        }

        private fun unmask(chunk: String, key: Int): String {
            val chars = chunk.toCharArray()
            for (i in chars.indices) {
                // Each character is xored with the segment key combined with the mask for its
                // position.
                chars[i] = (chars[i].code xor (key xor CHAR_MASKS[i % 7])).toChar()
            }
            return String(chars).intern()
        }

        // Decrypts a stored string on first use and caches the result
        private fun decryptString(id: Int, key: Int, seed: Int): String {
            // The slot comes from id xor seed xor a fixed constant, cut to 16 bits; it must land
            // in 0..5 for the arrays.
            val slot = (id xor seed xor 0x4a24) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = key xor seed
                var evenKey = (mixed and 0xff) - shift
                // Subtraction wraps into 0..255: a low byte of 10 with a shift of 20 gives -10,
                // then 246.
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys; after each character its key is
                // rotated right by 3 within 8 bits and xored with the decoded character, so each
                // step depends on the previous output.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Stored so later calls with the same slot skip decoding.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
