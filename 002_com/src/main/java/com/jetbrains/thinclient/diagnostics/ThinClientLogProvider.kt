/*
 * Collects thin client session log folders for a log upload and splits them into a preferred group
 * and the rest. getAdditionalLogFiles finds the directory that holds the per-session folders and
 * asks the host for its session fingerprints through the diagnostics model, with a timeout. It
 * then compares those fingerprints with the ones read from each folder's sessions JSON file, using
 * hasMatchingFp. The folder-name pattern, the entry titles and the error text come from
 * decryptString, which reads the table that the companion's init block fills on first access to
 * the companion.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.session.ThinClientSessionLookup
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Used only by the catch block to report a failure.
 */
private val LOG = logger<ThinClientLogProvider>()

/**
 * Provides the thin client session log directories as additional log files,
 * preferring the ones whose session fingerprints match the host's.
 */
class ThinClientLogProvider : LogProvider {

  // A null project skips the host query, so hostFps stays null and only the fallback rule on
  // ownDir can mark a folder as preferred.
  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    val dirNameRegex = Regex(decryptString(1803129990 + 22455, 1803129990 + 4376, 68713378635739))
    val logDir = PathManager.getLogDir()
    // When the log directory itself matches the session pattern, the process runs inside its own
    // session folder, so its siblings are scanned from the parent; otherwise the log directory is
    // scanned and ownDir stays null.
    val isInOwnDir = dirNameRegex.matches(logDir.name)
    val ownDir: Path? = if (isInOwnDir) logDir else null
    val allDirs = if (isInOwnDir) logDir.parent else logDir

    return try {
      // runBlockingCancellable blocks this thread until the request finishes; withTimeoutOrNull
      // yields null after GET_FINGERPRINTS_TIMEOUT seconds, which is handled like having no
      // project.
      val fingerprintsData: FingerprintsData? = if (project != null) runBlockingCancellable {
        withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
          ThinClientSessionLookup.getSession(project).codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
        }
      } else null

      val hostFps: List<String>? = if (fingerprintsData != null) fingerprintsData.fingerprints else null

      val preferredLogFiles = mutableListOf<Path>()
      val otherLogFiles = mutableListOf<Path>()
      // listFiles returns null when the path is not a readable directory.
      val dirs = allDirs.toFile().listFiles()

      if (dirs == null) {
        // Falls back to one entry with an empty title covering the whole directory.
        return listOf(LogsEntry("", listOf(allDirs)))
      }

      for (dir in dirs) {
        if (!dir.isDirectory) continue
        if (!dirNameRegex.matches(dir.name)) continue

        val clientFpFile = dir.resolve(FingerprintJsonManager.SESSIONS_JSON)
        // A folder with no sessions file gets an empty list, which can never match.
        val clientFps = if (clientFpFile.exists()) FingerprintJsonManager().getFingerprints(clientFpFile.toPath(), false) else emptyList()
        val hasMatchingFps = hasMatchingFp(clientFps, hostFps)

        // For example, with hostFps ["a"] a folder whose file lists "a" is preferred; with hostFps
        // null only the process's own folder is preferred; an empty non-null hostFps prefers
        // nothing.
        if (hasMatchingFps || (hostFps == null && dir.name == ownDir?.name))
          preferredLogFiles.add(dir.toPath())
        else
          otherLogFiles.add(dir.toPath())
      }

      // The preferred entry comes first, and either list may be empty.
      listOf(
        LogsEntry(decryptString(1803129990 + 22457, -1803129990 - 21029, 68713378635739), preferredLogFiles),
        LogsEntry(decryptString(1803129990 + 22456, 1803129990 + 4808, 68713378635739), otherLogFiles),
      )
    }
    catch (e: Exception) {
      // Any exception is logged and an empty list is returned, so no session folders are offered.
      LOG.error(decryptString(1803129990 + 22451, -1803129990 - 25796, 68713378635739), e)
      emptyList()
    }
  }

  // True only when the host list is non-empty and some client fingerprint string appears in it.
  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>?, hostFingerprints: List<String>?)
    = !hostFingerprints.isNullOrEmpty() && clientFingerprints != null && clientFingerprints.any { fp -> hostFingerprints.contains(fp.fingerprint) }

  companion object {
    const val GET_FINGERPRINTS_TIMEOUT = 10

    // Position-based XOR keys used when unpacking the encoded string table
    private val SEGMENT_KEYS = intArrayOf(87, 98, 94, 99, 12, 65, 58)

    // Substitution table indexed by the low byte of an encoded string's first char
    private val SUBSTITUTION = intArrayOf(
      208, 117, 180, 32, 11, 226, 18, 53, 138, 63,
      237, 96, 61, 17, 46, 204, 27, 240, 85, 44,
      105, 173, 220, 160, 169, 131, 99, 120, 25, 95,
      74, 140, 144, 137, 203, 219, 254, 172, 222, 1,
      2, 231, 207, 182, 10, 69, 75, 244, 26, 112,
      90, 126, 21, 40, 64, 142, 55, 247, 223, 56,
      13, 7, 166, 20, 79, 178, 41, 36, 157, 29,
      0, 49, 238, 152, 253, 37, 73, 202, 143, 72,
      187, 42, 201, 119, 221, 93, 196, 30, 200, 124,
      215, 113, 146, 210, 19, 22, 185, 91, 38, 241,
      102, 243, 194, 242, 189, 190, 209, 48, 43, 141,
      195, 100, 92, 54, 23, 94, 57, 228, 235, 67,
      248, 251, 163, 114, 171, 188, 249, 213, 161, 51,
      239, 255, 39, 66, 206, 170, 127, 80, 97, 159,
      134, 162, 225, 156, 179, 82, 176, 128, 154, 132,
      116, 151, 164, 16, 108, 24, 147, 125, 71, 233,
      199, 87, 177, 65, 214, 217, 59, 28, 191, 47,
      35, 136, 145, 83, 68, 103, 50, 81, 236, 197,
      135, 109, 211, 118, 77, 122, 107, 133, 234, 15,
      216, 76, 168, 4, 129, 14, 70, 45, 115, 158,
      167, 12, 198, 123, 250, 98, 246, 86, 62, 186,
      148, 5, 60, 139, 229, 106, 33, 183, 232, 31,
      149, 130, 212, 153, 227, 165, 101, 52, 192, 245,
      224, 181, 89, 230, 6, 3, 174, 252, 193, 104,
      175, 34, 78, 9, 150, 205, 110, 58, 155, 121,
      88, 111, 84, 8, 184, 218,
    )

    /**
     * Slots in both arrays share indices: encodedStrings is filled once by init, and
     * decodedStrings caches each decoded result on demand.
     */
    private val encodedStrings = arrayOfNulls<String>(5)
    private val decodedStrings = arrayOfNulls<String>(5)

    init {
      // The second call starts at the index returned by the first, so the two calls fill
      // consecutive slots.
      val next = unpackStrings("", '5'.code, 99, 0)
      unpackStrings("", 5, 10, next)
    }

    /**
     * Splits [packed] into length-prefixed segments (the first length is given separately),
     * XOR-decodes each one and stores it into [encodedStrings] starting at [startIndex].
     * Returns the next free index.
     */
    private fun unpackStrings(packed: String, firstLength: Int, xorKey: Int, startIndex: Int): Int {
      var index = startIndex
      var length = firstLength
      var start = 0
      while (true) {
        val chars = packed.substring(start, start + length).toCharArray()
        for (j in chars.indices) {
          // Each char is XORed with xorKey combined with a key picked by its position modulo 7.
          chars[j] = (chars[j].code xor (xorKey xor SEGMENT_KEYS[j % 7])).toChar()
        }
        encodedStrings[index++] = String(chars).intern()
        start += length
        if (start >= packed.length) break
        // The char after each segment gives the length of the next segment and is skipped.
        length = packed[start].code
        start++
      }
      return index
    }

    /**
     * Decodes the table entry selected by [id] and [key], caching the result.
     */
    private fun decryptString(id: Int, seed: Int, key: Long): String {
      val keyBits = key.toInt()
      // The slot index is the low 16 bits of id XOR the low 32 bits of key XOR a fixed mask.
      val index = (id xor keyBits xor 0xffffb3e6.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor keyBits
        // Both starting keys subtract the substitution value and wrap into 0..255; for example, a
        // low byte of 10 with a shift of 20 gives -10 + 256 = 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits, so 1 becomes 32, then XORed with the
            // decoded char, so each even position depends on the earlier ones; odd positions
            // follow their own chain.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded string is cached, so later calls with the same index skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
