/*
 * Decides whether a license is present and valid by reading license stamps through reflected calls
 * whose targets and strings are resolved at runtime from numeric keys. Every reflected call goes
 * through invokeMember, and every string comes from decodeString, which decodes the table that
 * unpackStringTable builds at file load. hasLicenseEntry and verifySignature both walk
 * LicenseEntries and only go on while its entryCount is zero. verifySignature sorts each stamp by
 * prefix into one of three formats: a parsed token, a signed record checked against a certificate
 * chain, or an expiry time that counts only on EAP builds.
 */
package com.intellij.cwm.licensing

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.licensing.CertificateChainBuilder
import com.jetbrains.codeWithMe.licensing.LicenseTokenParser
import com.jetbrains.codeWithMe.model.ReflectionCache
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

/**
 * The private constructor means instances cannot be made with a constructor call from outside this
 * class.
 */
class LicenseChecker private constructor() {
    /**
     * The registry key comes from decodeString, so the flag read here depends on the string
     * table's contents and the three numbers given.
     */
    fun isRegistryEnabled(): Boolean =
        Registry.`is`(decodeString(-1843499550 - 3, 1843499550 + 10153, 46405278127264L.toInt()))

    fun getEntries(): List<String> = LicenseEntries.getEntries()

    /**
     * Returns true as soon as one entry yields a non-null stamp from the reflected licensing
     * facade, and false for an empty entry list.
     */
    fun hasLicenseEntry(): Boolean {
        val seed = 87681812628742L
        // Read once before the loop; any nonzero count makes every entry produce a null stamp, so
        // the result is false.
        val check = LicenseEntries.entryCount()
        return getEntries().any { entry ->
            val stamp = if (check == 0) {
                val licensingFacade =
                    invokeMember(-8662585852541834687L, seed, null, ReflectionCache.noArgs()) as LicensingFacade?
                if (licensingFacade != null) {
                    invokeMember(-8662437551596662146L, seed, licensingFacade, ReflectionCache.args(entry)) as String?
                } else {
                    null
                }
            } else {
                null
            }
            stamp != null
        }
    }

    /**
     * Returns true if any entry's stamp passes the check for its prefix format; a missing facade,
     * a missing stamp, an unknown prefix or any exception makes that entry count as false.
     */
    fun verifySignature(): Boolean {
        val seed = 33138083915213L
        // Each key is the seed XORed with a constant and is passed to a reflected call that
        // returns the matching prefix or root string.
        val firstPrefixKey = seed xor 0x53d6535c638dL
        val secondPrefixKey = seed xor 0x3b9ba949672L
        val firstRootKey = seed xor 0x67c5459badfeL
        val secondRootKey = seed xor 0x458940d857afL
        // The upper 32 bits of the 64-bit key, for example 0x0000ABCD00001234 gives 0xABCD.
        val secondRootHigh = (secondRootKey ushr 32).toInt()
        // Shifting left then logically right by 32 clears the upper half, so the same example
        // gives 0x1234.
        val secondRootLow = (secondRootKey shl 32 ushr 32).toInt()
        val maxAgeKey = seed xor 0x6497e9288cf7L
        val maxAgeHigh = (maxAgeKey ushr 32).toInt()
        val maxAgeLow = (maxAgeKey shl 32 ushr 32).toInt()
        val thirdPrefixKey = seed xor 0x4f175bf5ed9bL
        val check = LicenseEntries.entryCount()

        return getEntries().any { entry ->
            runCatching {
                // The label return leaves the `any` lambda with false for this entry, and the loop
                // goes on to the next entry.
                if (check != 0) return@any false
                val licensingFacade =
                    invokeMember(7422778314631711370L, seed, null, ReflectionCache.noArgs()) as LicensingFacade?
                        ?: return@any false
                val stamp =
                    invokeMember(7422925516495155893L, seed, licensingFacade, ReflectionCache.args(entry)) as String?
                        ?: return@any false

                // Branches are tried in order, so a stamp that matches the first prefix never
                // reaches the later ones.
                when {
                    stamp.startsWith(
                        invokeMember(7423023886021590893L, seed, null, ReflectionCache.args(firstPrefixKey)) as String
                    ) -> {
                        // The prefix is fetched a second time only to learn its length; the
                        // payload is everything after it.
                        val payload = stamp.substring(
                            (invokeMember(7423023886021590893L, seed, null, ReflectionCache.args(firstPrefixKey)) as String).length
                        )
                        runCatching {
                            // The parsed token's reflected result is negated, so this format
                            // passes only when that call returns false, and a failure while
                            // parsing counts as false.
                            !(invokeMember(
                                7422505914176637225L, seed, LicenseTokenParser(payload), ReflectionCache.args(entry)
                            ) as Boolean)
                        }.getOrElse { false }
                    }

                    stamp.startsWith(
                        invokeMember(7422614672041539486L, seed, null, ReflectionCache.args(secondPrefixKey)) as String
                    ) -> {
                        val payload = stamp.substring(
                            (invokeMember(7422614672041539486L, seed, null, ReflectionCache.args(secondPrefixKey)) as String).length
                        )
                        runCatching {
                            // Fields are positional: id, timestamp, machine id, algorithm name,
                            // Base64 signature and leaf certificate, then zero or more
                            // intermediates; too few parts or a timestamp that is not a number
                            // throws, and runCatching turns that into false.
                            val parts = payload.split("")
                            val decoder =
                                invokeMember(7422704491788012590L, seed, null, ReflectionCache.noArgs()) as Base64.Decoder
                            val licenseId = parts[0]
                            val timestamp = parts[1].toLong()
                            val machineId = parts[2]
                            val algorithm = parts[3]
                            val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
                            val certificateBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
                            val intermediates = ArrayList<ByteArray>()
                            // Every part from index 6 on is decoded as one more intermediate
                            // certificate, in the order it appears.
                            for (i in 6 until parts.size) {
                                intermediates.add(decoder.decode(parts[i].toByteArray(StandardCharsets.UTF_8)))
                            }
                            val signature =
                                invokeMember(7422737511163269929L, seed, null, ReflectionCache.args(algorithm)) as Signature
                            // Two root certificates are built from decoded strings and handed to
                            // CertificateChainBuilder as the trust anchors for the leaf and
                            // intermediates.
                            val firstRoot = (invokeMember(
                                7430145584709053861L, seed, null, ReflectionCache.args(firstRootKey)
                            ) as String).toByteArray(StandardCharsets.UTF_8)
                            val secondRoot = (invokeMember(
                                7430187232513328767L, seed, null, ReflectionCache.args(secondRootHigh, secondRootLow)
                            ) as String).toByteArray(StandardCharsets.UTF_8)
                            val chain = invokeMember(
                                7430285580371635715L,
                                seed,
                                CertificateChainBuilder(listOf(firstRoot, secondRoot)),
                                ReflectionCache.args(certificateBytes, intermediates, true)
                            )
                            // The certificate taken from the built chain is the one whose key
                            // checks the signature.
                            val certificate =
                                invokeMember(7430308939548557476L, seed, chain, ReflectionCache.noArgs()) as X509Certificate
                            // The reflected calls on the Signature take, in this order, the
                            // certificate, then the signed bytes, then the signature bytes; the
                            // boolean result comes only from the last of these.
                            invokeMember(7429870699126212412L, seed, signature, ReflectionCache.args(certificate as Certificate))
                            // The signed data is the decimal timestamp followed directly by the
                            // machine id, with no separator, encoded as UTF-8.
                            val signedData = "$timestamp$machineId"
                            invokeMember(
                                7429913105770103283L, seed, signature,
                                ReflectionCache.args(signedData.toByteArray(StandardCharsets.UTF_8))
                            )
                            val verified =
                                invokeMember(7430005460811058878L, seed, signature, ReflectionCache.args(signatureBytes)) as Boolean
                            // The stamp must be signed, bound to the same id and recent enough.
                            verified && licenseId == machineId &&
                                Math.abs(
                                    (invokeMember(7225679922655060121L, seed, null, ReflectionCache.noArgs()) as Long) - timestamp
                                ) < (invokeMember(
                                    7430048582871019495L, seed, null, ReflectionCache.args(maxAgeHigh, maxAgeLow)
                                ) as Long)
                        }.getOrElse { false }
                    }

                    // This prefix counts only when the running build reports itself as EAP;
                    // otherwise such a stamp falls through to false.
                    stamp.startsWith(
                        invokeMember(7430662729277780459L, seed, null, ReflectionCache.args(thirdPrefixKey)) as String
                    ) && ApplicationInfoImpl.getShadowInstance().isEAP -> {
                        val payload = stamp.substring(
                            (invokeMember(7430662729277780459L, seed, null, ReflectionCache.args(thirdPrefixKey)) as String).length
                        )
                        // Valid while the expiry time in the stamp lies in the future.
                        runCatching { Date().before(Date(payload.toLong())) }.getOrElse { false }
                    }

                    else -> false
                }
            }.getOrElse { false }
        }
    }
}

// Members are looked up by key through the reflection cache; the target's own exception is rethrown.
private fun invokeMember(key: Long, seed: Long, receiver: Any?, arguments: Array<out Any?>): Any? {
    // Both the Method and the arguments come from ReflectionCache, and a null receiver is used for
    // static targets.
    val method: Method = ReflectionCache.method(key, seed)
    try {
        return method.invoke(receiver, *arguments)
    } catch (e: InvocationTargetException) {
        // Unwrapping lets callers' runCatching see the target's own exception, not the reflection
        // wrapper.
        throw e.targetException
    }
}

// String table, unmasked from two packed blobs of length-prefixed chunks.
private val encryptedStrings: Array<String?> = unpackStringTable()

// Decoded strings, filled on first use by decodeString.
private val decodedStrings = arrayOfNulls<String>(9)

/**
 * Each blob holds chunks, each one string; the first chunk's length comes from firstChunkLengths,
 * and every later chunk is preceded by one char whose code is its length.
 */
private fun unpackStringTable(): Array<String?> {
    val table = arrayOfNulls<String>(9)
    var index = 0
    val blobs = arrayOf("", "")
    val firstChunkLengths = intArrayOf(24, 11)
    val blobKeys = intArrayOf(121, 39)
    val chunkMask = intArrayOf(26, 4, 75, 22, 17, 64, 66)
    for (part in blobs.indices) {
        val blob = blobs[part]
        // Resets for each blob, so index keeps counting across both blobs into the same table.
        var chunkLength = firstChunkLengths[part]
        var position = -1
        while (true) {
            // Starting at -1 and incrementing first makes the first chunk begin at 0 and every
            // later chunk begin just past its length char.
            position++
            val chars = blob.substring(position, position + chunkLength).toCharArray()
            for (i in chars.indices) {
                // The mask cycles with period 7 over the chunk's chars and is combined with the
                // blob's own key, so equal chars at different offsets decode differently.
                chars[i] = (chars[i].code xor (blobKeys[part] xor chunkMask[i % 7])).toChar()
            }
            table[index++] = String(chars).intern()
            position += chunkLength
            if (position >= blob.length) break
            // After a chunk, position points at the next length char; the loop ends once it
            // reaches the blob's end.
            chunkLength = blob[position].code
        }
    }
    return table
}

/**
 * The shift for each string is picked by the low byte of that string's first encoded char.
 */
private val shiftTable = intArrayOf(
    232, 186, 48, 209, 38, 26, 160, 200, 168, 224,
    251, 196, 222, 53, 124, 66, 2, 79, 189, 104,
    123, 248, 99, 128, 3, 41, 211, 74, 162, 226,
    100, 254, 42, 137, 7, 180, 44, 215, 58, 107,
    190, 221, 193, 143, 219, 185, 187, 161, 51, 27,
    114, 225, 61, 253, 203, 90, 156, 138, 176, 68,
    142, 37, 179, 126, 198, 192, 206, 229, 1, 81,
    69, 233, 29, 239, 125, 71, 234, 205, 115, 32,
    158, 212, 31, 183, 46, 172, 97, 25, 122, 220,
    195, 159, 178, 163, 84, 77, 148, 20, 54, 227,
    14, 12, 213, 223, 63, 15, 164, 10, 0, 182,
    216, 83, 166, 119, 244, 204, 86, 252, 151, 245,
    78, 240, 249, 34, 73, 92, 52, 230, 62, 141,
    133, 109, 108, 4, 153, 6, 199, 243, 17, 21,
    167, 255, 96, 98, 174, 118, 171, 93, 237, 191,
    131, 228, 30, 214, 140, 139, 149, 175, 40, 201,
    56, 152, 49, 147, 95, 217, 106, 103, 75, 13,
    47, 19, 235, 16, 170, 59, 11, 85, 129, 9,
    22, 113, 208, 23, 218, 250, 35, 105, 91, 132,
    246, 76, 112, 144, 89, 157, 116, 67, 194, 231,
    111, 39, 55, 80, 146, 155, 50, 184, 120, 45,
    102, 188, 210, 8, 33, 135, 207, 87, 18, 5,
    150, 145, 110, 60, 181, 65, 127, 72, 64, 238,
    94, 136, 57, 101, 173, 169, 202, 70, 88, 134,
    43, 177, 242, 247, 241, 36, 197, 82, 130, 121,
    117, 165, 154, 28, 24, 236
)

private fun decodeString(index: Int, seed: Int, key: Int): String {
    // The slot must land inside the 9-entry tables, or the array lookup throws.
    val slot = (index xor key xor 0x397f) and 0xffff
    if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift is taken before any char is changed, so it depends on the encoded first char.
        val shift = shiftTable[chars[0].code and 0xff]
        val mixed = seed xor key
        // Both starting keys stay in 0 to 255; for example mixed 0x1234 and shift 0x50 give
        // evenKey 0x34-0x50=-28, wrapped to 228, and oddKey 0x12-0x50=-62, wrapped to 194.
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
                // The key is rotated right by 3 within a byte and mixed with the char just
                // decoded, so each key depends on all earlier decoded chars in its half.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        // Results are cached per slot, so later calls for the same slot return the stored string
        // without decoding again.
        decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
}
