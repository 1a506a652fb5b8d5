/*
 * Screens the modification commands that a guest client session asks to run, and swaps in an error
 * command for any that guests may not run. Interactive and batch requests first pass through
 * isGuest, then through a recursive availability check, and end in the superclass with either the
 * original command or the error. The two paths differ only for edit-options and show-conflicts
 * commands. Batch always allows them, while interactive use allows them only when a registry flag
 * is on. The error message and the flag's key come from a companion string table that is decoded
 * on first use and cached.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  /**
   * Built once per executor instance and shared by both paths; it replaces the whole requested
   * command, not just the part that fails the check.
   */
  private val commandIsNotAvailable: ModCommand =
    ModCommand.error(SplitBackendBundle.message(decryptString(-2125037910 - -22940, -2125037910 - -12687, 86416867011466L.toInt())))

  /**
   * Non-guests, and sessions with no app session, always get the command unchanged; the editor,
   * when given, selects whose session is checked.
   */
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    if (!isGuest(editor) || isAvailableForInteractive(command)) {
      super.executeInteractively(context, command, editor)
    }
    else {
      super.executeInteractively(context, commandIsNotAvailable, editor)
    }
  }

  /**
   * The when has no else branch, so it must list every ModCommand subtype. A new subtype stops
   * compilation until it is placed here. ModUpdateSystemOptions is refused outright.
   */
  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> {
        val nestedCommands = command.commands()
        // A composite passes only if every nested command passes, so one system-options update
        // anywhere in the tree rejects the whole composite.
        nestedCommands.all { nestedCommand -> isAvailableForInteractive(nestedCommand) }
      }
      is ModChooseAction,
      is ModCopyToClipboard,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModUpdateReferences,
        -> true
      is ModEditOptions,
      is ModShowConflicts,
        -> canShowDialog
      is ModUpdateSystemOptions -> false
    }
  }

  /**
   * Takes no editor, so the guest check uses the current ClientId.
   */
  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    return if (isGuest() && !isAvailableForBatch(command)) {
      super.executeInBatch(context, commandIsNotAvailable)
    }
    else {
      super.executeInBatch(context, command)
    }
  }

  /**
   * Matches the interactive check except that edit-options and show-conflicts are allowed here
   * without the registry flag.
   */
  private fun isAvailableForBatch(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> {
        val nestedCommands = command.commands()
        nestedCommands.all { nestedCommand -> isAvailableForBatch(nestedCommand) }
      }
      is ModCopyToClipboard,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModEditOptions,
      is ModUpdateReferences,
      is ModShowConflicts,
      is ModChooseAction,
        -> true
      is ModUpdateSystemOptions -> false
    }
  }

  private fun isGuest(editor: Editor? = null): Boolean {
    // The editor's owning client takes precedence over the thread's current client.
    val clientId = (editor?.let { ClientEditorManager.getClientId(it) } ?: ClientId.current)
    // With no app session for the client, the caller is treated as a non-guest.
    val appSession = ClientSessionsManager.getAppSession(clientId) ?: return false
    return appSession.isGuest
  }

  /**
   * A getter, so the registry is read again on every check and a changed flag takes effect without
   * recreating the executor.
   */
  private val canShowDialog: Boolean
    get() =
      Registry.`is`(decryptString(826265280 + 489, -826265280 - -2183, 19970771657575L.toInt()))

  // Encoded string table and its lazy decoder.
  companion object {
    // Seven keys are cycled by character position while the packed blobs are unpacked.
    private val unpackKeys = intArrayOf(81, 7, 62, 85, 67, 31, 107)

    private val substitution = intArrayOf(
      94, 232, 73, 200, 239, 129, 6, 62, 26, 154,
      209, 5, 137, 179, 225, 245, 135, 212, 213, 185,
      38, 253, 10, 107, 61, 157, 138, 21, 124, 183,
      188, 92, 198, 103, 223, 136, 16, 241, 237, 95,
      65, 7, 173, 12, 145, 199, 90, 190, 46, 130,
      121, 181, 238, 152, 33, 242, 217, 187, 214, 72,
      250, 66, 147, 207, 172, 180, 193, 58, 160, 164,
      202, 158, 233, 247, 252, 70, 246, 150, 53, 184,
      39, 25, 119, 148, 78, 89, 249, 227, 134, 52,
      77, 236, 63, 240, 67, 170, 218, 220, 98, 146,
      192, 18, 36, 115, 197, 86, 8, 254, 113, 162,
      27, 112, 195, 224, 226, 49, 60, 186, 118, 155,
      35, 235, 159, 205, 80, 4, 69, 51, 3, 171,
      196, 109, 47, 144, 44, 1, 93, 87, 55, 45,
      131, 189, 204, 153, 211, 23, 178, 41, 140, 141,
      215, 104, 40, 133, 127, 100, 85, 0, 29, 244,
      231, 30, 201, 59, 84, 177, 251, 99, 120, 74,
      191, 222, 219, 206, 208, 161, 116, 243, 54, 166,
      82, 168, 97, 139, 22, 17, 165, 169, 176, 228,
      149, 19, 151, 28, 42, 102, 194, 96, 91, 105,
      229, 64, 2, 31, 15, 75, 167, 117, 24, 174,
      34, 9, 122, 163, 114, 128, 142, 71, 234, 111,
      110, 106, 216, 255, 210, 76, 48, 68, 11, 143,
      88, 81, 57, 83, 50, 101, 182, 123, 20, 125,
      126, 175, 43, 221, 37, 156, 56, 248, 13, 230,
      79, 14, 132, 203, 108, 32,
    )

    // Both arrays are indexed by the same slot; decryptedStrings fills lazily as decryptString
    // caches results.
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(11)
      // The second blob is written from the slot the first one returned, so the two fill the table
      // back to back.
      val count = unpackStrings("", '\u001a'.code, 54, strings, 0)
      unpackStrings("", '\u0013'.code, 83, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    // Splits a packed blob of length-prefixed chunks into the target table; returns the next free slot.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        var j = 0
        do {
          // Each character is XORed with the call's key combined with the unpackKeys entry at its
          // position modulo seven.
          chars[j] = (chars[j].code xor (key xor unpackKeys[j % 7])).toChar()
          j++
        } while (j < chars.size)
        target[index++] = String(chars).intern()
        position += length
        if (position >= packed.length) {
          return index
        }
        // The character right after a chunk gives the length of the next chunk; unpacking stops
        // once the position reaches the end of the blob.
        length = packed[position].code
      }
    }

    private fun decryptString(indexKey: Int, charKey: Int, salt: Int): String {
      // The slot comes from XORing the index key, the salt and a constant, then keeping the low 16
      // bits.
      val index = (indexKey xor salt xor 0xfffff3cc.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first character's low byte selects a shift from the substitution table, which is then
      // subtracted from both starting keys.
      val shift = substitution[chars[0].code and 0xff]
      val mixed = charKey xor salt
      // Even positions start from the low byte of charKey xor salt and odd positions from the
      // second byte. Each result is wrapped back into 0..255 when the subtraction goes negative.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each character is decoded, its key is rotated within 8 bits and mixed with the
          // decoded character. Each output therefore depends on every earlier character of the
          // same parity.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      // Cached so that later calls return the interned string without decoding again.
      decryptedStrings[index] = decrypted
      return decrypted
    }
  }
}
