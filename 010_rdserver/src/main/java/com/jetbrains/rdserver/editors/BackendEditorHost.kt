/*
 * Builds a patch describing the initial text and caret state of a client's editors, then schedules
 * markup recovery for them on the application thread. getEditorStates opens an accumulating
 * session on the client's patch engine, lets each document and editor synchronizer write its
 * initial state into it, and builds the patch. Afterwards it closes any patch sessions this call
 * left open. Its log and assertion messages come from a string table that buildEncodedStrings
 * unpacks once when the file loads. decodeString then decodes entries from that table on demand
 * and caches them.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.fileLogger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.daemon.BackendMarkupModelContributor
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine

/**
 * Seven keys used in rotation, index % 7, when unpacking each chunk in buildEncodedStrings.
 */
private val SHIFT_KEYS = intArrayOf(65, 53, 14, 63, 92, 81, 33)
/**
 * 256-entry table indexed by a byte value; decodeString uses it to pick the shift subtracted from
 * both key masks.
 */
private val SHIFT_TABLE = intArrayOf(
    80, 169, 102, 17, 64, 226, 161, 174, 57, 180, 34, 63, 141, 220, 44, 107,
    2, 55, 122, 18, 37, 242, 68, 85, 191, 23, 96, 19, 255, 67, 205, 228,
    158, 236, 69, 70, 247, 193, 58, 48, 24, 82, 32, 30, 152, 123, 72, 108,
    31, 142, 15, 95, 192, 79, 12, 237, 154, 175, 231, 97, 223, 198, 159, 177,
    166, 243, 53, 218, 181, 116, 22, 204, 60, 245, 203, 54, 196, 47, 184, 244,
    139, 183, 227, 135, 8, 132, 187, 178, 137, 50, 16, 120, 200, 201, 49, 164,
    206, 11, 25, 195, 61, 35, 246, 252, 7, 148, 88, 185, 221, 100, 124, 29,
    14, 99, 89, 199, 234, 179, 130, 87, 251, 119, 0, 76, 125, 45, 182, 10,
    194, 20, 117, 224, 211, 51, 73, 186, 21, 189, 91, 167, 104, 101, 83, 140,
    3, 5, 210, 149, 115, 170, 157, 43, 168, 13, 219, 129, 27, 213, 39, 173,
    138, 207, 46, 241, 28, 114, 113, 111, 253, 121, 112, 176, 249, 77, 98, 238,
    147, 254, 59, 33, 66, 93, 94, 74, 156, 65, 214, 163, 78, 36, 75, 128,
    1, 103, 162, 118, 9, 171, 151, 225, 4, 240, 145, 146, 217, 155, 38, 134,
    106, 209, 222, 160, 197, 153, 84, 144, 229, 143, 92, 90, 81, 56, 110, 86,
    165, 172, 52, 150, 127, 133, 212, 215, 131, 71, 208, 216, 250, 41, 248, 202,
    40, 126, 42, 232, 235, 136, 6, 105, 190, 109, 26, 233, 239, 230, 188, 62,
)

// Unpacks the string table from two length-prefixed data blocks
private fun buildEncodedStrings(): Array<String?> {
    // The table holds 17 entries, and count fills them in the order the chunks are read.
    val strings = arrayOfNulls<String>(17)
    var count = 0
    var data = ""
    var dataLength = data.length
    var chunkLength = '\u001b'.code
    var position = -1
    var key = 80
    var lastPart = false
    while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
            // Each character of a chunk is XORed with the block key combined with a rotating entry
            // of SHIFT_KEYS.
            chars[index] = (chars[index].code xor (key xor SHIFT_KEYS[index % 7])).toChar()
            index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        // After a chunk, the character at the new position gives the next chunk's length; the loop
        // then continues in the same block.
        position += chunkLength
        if (position < dataLength) {
            chunkLength = data[position].code
            continue
        }
        // When the first block runs out, the loop switches once to the second block with key 35;
        // running out of that block ends it.
        if (lastPart) break
        data = ""
        dataLength = data.length
        chunkLength = '\r'.code
        position = -1
        key = 35
        lastPart = true
    }
    return strings
}
/**
 * Unpacked once at file initialization; decodedStrings is a same-sized lazy cache filled by
 * decodeString.
 */
private val encodedStrings: Array<String?> = buildEncodedStrings()
private val decodedStrings: Array<String?> = arrayOfNulls(17)

private fun decodeString(index: Int, seed: Int, key: Int): String {
    // The slot comes from index and key only, so the same pair always reuses the cached result
    // whatever seed is passed.
    val slot = (index xor key xor 0xe71) and 0xffff

    if (decodedStrings[slot] == null) {
        // Decode the string
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key

        // Masks are wrapped into 0..255; for example, a low byte of 10 with a shift of 20 gives
        // -10, which becomes 246.
        var keyMask1 = (mixed and 0xff) - shift
        if (keyMask1 < 0) keyMask1 += 256

        var keyMask2 = ((mixed and 0xffff) ushr 8) - shift
        if (keyMask2 < 0) keyMask2 += 256

        for (i5 in chars.indices) {
            // Even and odd positions use separate masks. Each mask is then rotated right by 3
            // within 8 bits and mixed with the decoded character, so every step depends on the one
            // before.
            if (i5 % 2 == 0) {
                chars[i5] = (chars[i5].code xor keyMask1).toChar()
                keyMask1 = (((keyMask1 ushr 3) or (keyMask1 shl 5)) xor chars[i5].code) and 0xff
            } else {
                chars[i5] = (chars[i5].code xor keyMask2).toChar()
                keyMask2 = (((keyMask2 ushr 3) or (keyMask2 shl 5)) xor chars[i5].code) and 0xff
            }
        }

        decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
}

internal suspend fun getEditorStates(
  clientSession: ClientAppSession,
  controlIds: List<TextControlId>,
): RdPatch {
  val stringKey = 30319523105255L
  // Callers must pass at least one control id; this is checked only when assertions are enabled.
  assert(controlIds.isNotEmpty()) { decodeString(1348972440 - 10242, -1348972440 - 9498, stringKey.toInt()) }
  LOG.warn(decodeString(1348972440 - 10241, -1348972440 - -6304, stringKey.toInt()) + clientSession.clientId +
           decodeString(1348972440 - 10244, -1348972440 - 17490, stringKey.toInt()) + controlIds)
  val patch = try {
    val editorHost = BackendEditorHost.getInstance(clientSession)
    val patchEngine = clientSession.getEngine()
    val sessionName = decodeString(1348972440 - 10243, 1348972440 + 9056, stringKey.toInt())
    patchEngine.softAssertThereIsNoActivePatch(decodeString(1348972440 - 10246, -1348972440 - -6443, stringKey.toInt()))
    // Records whether a patch was already active before this call opens its own session.
    val closeSessionWhenDone = patchEngine.hasActivePatch
    // closes sessions that were left open by this call
    fun closeSessionIfNeeded(message: String, reason: String) {
      // Only when no patch was active at entry but one is still active now is this logged as an
      // error; every open session is then closed. If a patch was active at entry, nothing is
      // closed.
      if (!closeSessionWhenDone && patchEngine.hasActivePatch) {
        logger<PatchEngine>().error(message)
      } else {
        return
      }
      while (patchEngine.hasActivePatch) {
        patchEngine.closeCurrentSession(reason + sessionName)
      }
    }
    val statesPatch = try {
      patchEngine.openAccumulatingSession(false, sessionName)
        .use { token ->
          val logger = fileLogger()
          // Failures while collecting state are logged rather than thrown, so the patch is still
          // built from whatever was gathered.
          runCatching {
            token.session.changeScope
            for (controlId in controlIds) {
              val documentId = controlId.documentId
              // Controls without a document synchronizer are skipped entirely. Controls without an
              // editor synchronizer still contribute their text, but no caret state.
              val synchronizer = documentId.toSynchronizerOrNull(clientSession) ?: continue
              (synchronizer as? PatchEngineDocumentSynchronizer)?.sendInitialTextChange()
              val editorSynchronizer = editorHost.tryGetSynchronizer(controlId) ?: continue
              editorSynchronizer.sendInitialCaretState()
            }
          }.getOrLogException(logger)
          token.session.buildPatchAndClear()
        }
    } catch (throwable: Throwable) {
      closeSessionIfNeeded(decodeString(1348972440 - 10233, -1348972440 - 1626, stringKey.toInt()),
                           decodeString(1348972440 - 10236, 1348972440 + 7704, stringKey.toInt()))
      throw throwable
    }
    closeSessionIfNeeded(decodeString(1348972440 - 10247, 1348972440 + 11357, stringKey.toInt()),
                         decodeString(1348972440 - 10234, 1348972440 + 11862, stringKey.toInt()))
    // Runs later on the application thread, and does nothing if the session was disposed in
    // between.
    application.invokeLater {
      if (clientSession.isDisposed) return@invokeLater
      // The hash sets make each document and editor recover its markup only once, even when
      // several control ids share it.
      val documents = HashSet<Document>()
      val editors = HashSet<Editor>()
      for (controlId in controlIds) {
        val synchronizer = controlId.documentId.toSynchronizerOrNull(clientSession) ?: continue
        documents.add(synchronizer.document)
        val editorSynchronizer = editorHost.tryGetSynchronizer(controlId) ?: continue
        editors.add(editorSynchronizer.editor)
      }
      val markupHost = BackendMarkupHost.getInstance(clientSession)
      for (document in documents) {
        // Document markup is recovered once for each project session that has a contributor for
        // it.
        for (projectSession in clientSession.projectSessions) {
          val contributor: BackendMarkupModelContributor = markupHost.getContributor(document, projectSession.project) ?: continue
          contributor.recoverMarkupState()
        }
      }
      for (editor in editors) {
        val contributor = markupHost.getContributor(editor) ?: continue
        contributor.recoverMarkupState()
      }
    }
    statesPatch
  } catch (throwable: Throwable) {
    // Any failure is logged and rethrown unchanged to the caller.
    LOG.warn(decodeString(1348972440 - 10238, -1348972440 - 977, stringKey.toInt()))
    throw throwable
  }
  LOG.warn(decodeString(1348972440 - 10235, -1348972440 - 18405, stringKey.toInt()))
  return patch
}
/**
 * Logger keyed by BackendEditorHost, shared by the start, failure and completion messages above.
 */
private val LOG = logger<BackendEditorHost>()
