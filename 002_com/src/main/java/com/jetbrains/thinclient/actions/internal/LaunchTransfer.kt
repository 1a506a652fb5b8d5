/*
 * Runs a simulated file transfer in one of two directions, wrapping each stage in a background
 * progress indicator whose title is a bundle message looked up by a key from decodeString. When
 * front2Back is set, it prepares a temporary file of fileSize bytes, sends it through the
 * transmission service, tells the simulation API the transfer started, waits for the future and
 * deletes the file on both success and failure. Otherwise it asks the backend to start the
 * transfer, waits for the incoming file and deletes it if one arrived. The companion builds the
 * encoded table at class load and decodes entries on first use.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import java.util.concurrent.CompletableFuture

internal class LaunchTransfer(
  private val front2Back: Boolean,
  private val project: Project,
  private val fileTransmissionService: ThinClientFileTransmission,
  private val request: FileTransmissionRequest,
  private val fileName: String,
  private val fileSize: Long,
) {
  suspend fun run() {
    // Only the low 32 bits reach decodeString, through toInt, as the shared key for every title
    // lookup.
    val stringKey = 130394707887965L
    if (front2Back) {
      // The third argument of withBackgroundProgress is cancellable, so preparing the file cannot
      // be cancelled from the indicator.
      val tmpFile = withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decodeString(499245630 - (-24557).toChar().code, -499245630 - -31011, stringKey.toInt())), false) {
        prepareFile(fileSize)
      }
      // Declared before try so that a throwable from sending, notifying or waiting all reach the
      // same cleanup.
      val fileTransferFuture: CompletableFuture<*>
      try {
        fileTransferFuture = fileTransmissionService.sendFileAsync(tmpFile, request)
        val awaitUpdates = FileTransferSimulationApi.getInstance()
        awaitUpdates.launchTransfer(true, fileName, fileSize)

        // This wait is cancellable; cancelling throws out of the block into the catch below.
        withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decodeString(499245630 - (-24556).toChar().code, -499245630 - -(-25021).toChar().code, stringKey.toInt())), true) {
          awaitTransfer(fileTransferFuture)
        }
      } catch (e: Throwable) {
        // Deletes the temporary file before rethrowing, so a failed or cancelled transfer leaves
        // no file behind.
        withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decodeString(499245630 - (-24554).toChar().code, -499245630 - -(-22393).toChar().code, stringKey.toInt())), false) {
          deleteFile(tmpFile)
        }
        // Rethrows the original throwable unchanged, cancellation included.
        throw e
      }
      // The success-path cleanup is written separately from the catch, so each path deletes the
      // file exactly once.
      withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decodeString(499245630 - (-24555).toChar().code, 499245630 - 29231, stringKey.toInt())), false) {
        deleteFile(tmpFile)
      }

    }
    else {
      withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decodeString(499245630 - (-24561).toChar().code, -499245630 - -(-14778).toChar().code, stringKey.toInt())), false) {
        launchBackendTransfer(fileName, fileSize)
      }
      // A null result means no file arrived, and then nothing is deleted.
      val receivedFile = withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decodeString(499245630 - (-24560).toChar().code, -499245630 - -(-28689).toChar().code, stringKey.toInt())), true) {
        awaitIncomingFile(fileTransmissionService, request)
      }
      if (receivedFile != null) {
        withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decodeString(499245630 - (-24554).toChar().code, -499245630 - -(-22393).toChar().code, stringKey.toInt())), false) {
          deleteFile(receivedFile)
        }
      }
    }
  }

  private companion object {
    /**
     * Cycled by character position modulo 7 and XORed with a block key in init.
     */
    private val SEGMENT_MASKS = intArrayOf(19, 88, 64, 115, 60, 107, 39)

    /**
     * 256 entries, indexed by the low byte of an encoded string's first character; the value found
     * is subtracted from both decoding keys.
     */
    private val KEY_OFFSETS = intArrayOf(
      240, 235, 121, 55, 64, 192, 0, 241, 73, 143,
      204, 119, 200, 213, 42, 98, 146, 217, 193, 196,
      132, 26, 62, 244, 38, 229, 175, 151, 31, 178,
      226, 183, 43, 4, 39, 2, 93, 225, 238, 13,
      7, 3, 212, 82, 44, 84, 198, 148, 220, 231,
      83, 20, 67, 104, 24, 96, 85, 166, 56, 11,
      8, 35, 252, 86, 61, 92, 195, 17, 34, 23,
      163, 87, 40, 29, 59, 136, 237, 122, 117, 167,
      14, 210, 245, 221, 209, 12, 161, 118, 169, 157,
      214, 162, 154, 126, 130, 77, 76, 101, 109, 49,
      81, 50, 172, 180, 170, 187, 120, 125, 234, 108,
      242, 179, 89, 128, 139, 68, 239, 27, 115, 232,
      60, 90, 243, 248, 171, 173, 123, 150, 30, 141,
      211, 99, 80, 105, 250, 182, 165, 191, 48, 78,
      66, 100, 223, 36, 216, 155, 19, 185, 54, 249,
      199, 103, 70, 174, 156, 181, 15, 1, 9, 129,
      205, 37, 236, 149, 224, 69, 142, 112, 227, 135,
      45, 190, 207, 140, 51, 6, 114, 176, 201, 28,
      25, 72, 159, 5, 52, 32, 189, 184, 218, 133,
      71, 21, 63, 222, 147, 41, 79, 203, 188, 219,
      153, 247, 65, 124, 186, 233, 228, 110, 206, 88,
      95, 102, 106, 137, 215, 164, 160, 22, 197, 57,
      74, 58, 18, 116, 91, 47, 254, 10, 144, 158,
      168, 113, 246, 46, 253, 177, 138, 255, 251, 152,
      107, 94, 230, 16, 97, 33, 53, 208, 131, 134,
      202, 145, 111, 127, 194, 75,
    )

    private val encodedStrings: Array<String?>
    /**
     * Same size as encodedStrings; a slot is filled on its first decodeString call.
     */
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(7)
      var count = 0
      // each block: packed data, length of its first segment and its XOR key
      for ((data, firstLength, key) in listOf(Triple("", ' '.code, 77), Triple("", '#'.code, 35))) {
        // After the first segment, each segment is preceded by a character whose code is its
        // length.
        var segmentLength = firstLength
        // Starting at -1 lets the pos++ below land on 0 for the first segment and step past the
        // length character for later ones; a segment of length 3 at 0 leaves pos at 3, the length
        // character.
        var pos = -1
        while (true) {
          pos++
          val chars = data.substring(pos, pos + segmentLength).toCharArray()
          for (j in chars.indices) {
            // XOR with the block key mixed with a per-position mask.
            chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          pos += segmentLength
          if (pos >= data.length) break
          segmentLength = data[pos].code
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(7)
    }

    // Resolves an entry of the encoded string table, caching the result.
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The low 16 bits of index XOR key XOR a constant select one of the seven slots.
      val slot = ((index xor key) xor 0xffffc576.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Low byte of seed XOR key, less the offset, wrapped into 0..255: low byte 10 with offset
        // 20 gives -10, then 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The second byte gives the key for odd positions, wrapped the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three and XORs in the decoded character, so each key
            // depends on earlier characters of the same parity; key 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached, so later calls for this slot return without decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
