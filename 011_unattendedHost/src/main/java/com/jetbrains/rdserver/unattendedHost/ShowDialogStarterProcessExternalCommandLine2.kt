/*
 * Answers a command-line request to open a named dialog by comparing the requested name, in order,
 * with constant strings that are decoded on demand from tables in the companion object. Two names
 * open IDE dialogs against the default project: the full settings dialog, or a plugin manager
 * configurable that is disposed afterwards. Three names forward a second decoded string to the
 * starter's invokeAction. Any other name, including null, shows an error dialog and returns a
 * failing CliResult. Decoded strings are cached per slot, and encryptedStrings must be built
 * before the first decodeString call.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

/**
 * Holds the requested dialog name and the starter that runs actions; invokeSuspend does the work.
 */
internal class ShowDialogStarterProcessExternalCommandLine2(
    private val requestedDialog: String?,
    private val starter: ShowDialogStarter,
) {
    /**
     * The first branch whose decoded string equals requestedDialog wins, and each match returns
     * OK; a null request equals none of them and reaches the error path.
     */
    suspend fun invokeSuspend(): CliResult {
        // Only the low 32 bits of STRING_KEY survive toInt, and every decodeString call here
        // receives that same value.
        val key = STRING_KEY.toInt()

        when (requestedDialog) {
            decodeString(-1333768320 - -(-27515).toChar().code, 1333768320 - 30490, key) -> {
                // getServiceAsync suspends until ProjectManager is available; the default project
                // is used, so no open project is needed.
                val project = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
                // getConfigurableGroups(project, true) yields an array that is spread into the
                // vararg groups parameter.
                ShowSettingsUtil.getInstance().showSettingsDialog(
                    project,
                    *ShowSettingsUtilImpl.getConfigurableGroups(project, true)
                )

                return CliResult.OK
            }

            decodeString(-1333768320 - -(-27516).toChar().code, 1333768320 - (-24344).toChar().code, key) -> {
                val defaultProject: Project =
                    (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
                // A fresh configurable is built for each request, and the finally block releases
                // its UI resources whether editConfigurable returns normally or throws.
                val pluginManager = PluginManagerConfigurable()

                try {
                    ShowSettingsUtil.getInstance().editConfigurable(defaultProject, pluginManager)
                } finally {
                    pluginManager.disposeUIResources()
                }

                return CliResult.OK
            }

            decodeString(-1333768320 - -(-27513).toChar().code, 1333768320 - 13351, key) -> {
                // The action is named by a second decoded string, and OK is returned whatever
                // invokeAction does.
                starter.invokeAction(decodeString(-1333768320 - -(-27508).toChar().code, 1333768320 - (-29081).toChar().code, key))
                return CliResult.OK
            }

            decodeString(-1333768320 - -(-27514).toChar().code, 1333768320 - 17480, key) -> {
                starter.invokeAction(decodeString(-1333768320 - -(-27505).toChar().code, -1333768320 - -23153, key))
                return CliResult.OK
            }

            decodeString(-1333768320 - -(-27519).toChar().code, -1333768320 - -27147, key) -> {
                starter.invokeAction(decodeString(-1333768320 - -(-27506).toChar().code, 1333768320 - (-27847).toChar().code, key))
                return CliResult.OK
            }
        }

        // The bundle key is decoded, and the argument is the requested name or, when it is null,
        // another decoded string.
        val errorMessage: String = CodeWithMeUnattendedHostBundle.message(
            decodeString(-1333768320 - -(-27511).toChar().code, -1333768320 - -30312, key),
            this.requestedDialog
                ?: decodeString(-1333768320 - -(-27512).toChar().code, 1333768320 - (-29630).toChar().code, key)
        )

        // The dialog title comes from CommonBundle, again under a decoded key.
        Messages.showErrorDialog(
            errorMessage,
            CommonBundle.message(decodeString(-1333768320 - -(-27509).toChar().code, -1333768320 - -21159, key))
        )

        // Exit code 1 carries the same message that the dialog showed.
        return CliResult(1, errorMessage)
    }

    companion object {
        private const val STRING_KEY = 28306795713903L

        // Per-position masks applied while unpacking a block, cycled by index modulo 7
        private val CHUNK_MASKS = intArrayOf(88, 4, 118, 111, 23, 44, 44)

        // Maps the first character of an encoded string to the seed subtracted from both running keys
        private val KEY_SUBSTITUTION = intArrayOf(
            242, 34, 101, 10, 108, 127, 45, 106, 234, 69, 252, 151, 132, 25, 66, 85,
            102, 186, 75, 212, 165, 63, 144, 110, 222, 73, 90, 59, 46, 203, 67, 76,
            167, 255, 227, 162, 210, 88, 180, 16, 114, 239, 19, 3, 217, 47, 83, 98,
            97, 194, 153, 232, 248, 246, 9, 42, 188, 209, 17, 111, 229, 92, 130, 160,
            99, 201, 195, 207, 237, 254, 148, 91, 68, 152, 138, 156, 219, 175, 122, 14,
            37, 24, 107, 8, 172, 79, 119, 230, 123, 15, 145, 213, 0, 51, 225, 189,
            80, 116, 62, 253, 54, 182, 109, 87, 38, 218, 31, 228, 61, 183, 50, 95,
            137, 28, 196, 41, 13, 21, 159, 192, 40, 78, 249, 2, 49, 216, 44, 86,
            197, 96, 154, 100, 158, 113, 142, 64, 134, 164, 150, 30, 112, 168, 93, 6,
            236, 221, 52, 214, 105, 241, 240, 143, 244, 176, 124, 166, 177, 48, 120, 136,
            103, 26, 125, 181, 204, 231, 56, 141, 128, 202, 139, 198, 23, 238, 18, 247,
            94, 84, 77, 243, 4, 33, 70, 191, 27, 251, 58, 135, 115, 193, 185, 226,
            60, 208, 149, 171, 157, 250, 12, 245, 233, 126, 129, 35, 72, 133, 55, 11,
            65, 43, 205, 71, 174, 82, 20, 161, 39, 163, 146, 147, 206, 169, 5, 178,
            121, 53, 190, 89, 179, 211, 200, 220, 223, 199, 22, 224, 235, 57, 173, 32,
            7, 155, 104, 170, 140, 131, 117, 215, 118, 187, 1, 29, 81, 184, 36, 74,
        )

        /**
         * Declared before decodedStrings, so the table is filled during companion initialization.
         */
        private val encryptedStrings: Array<String?> = buildEncryptedStrings()

        /**
         * Cache with the same 17 slots as encryptedStrings, filled lazily by decodeString.
         */
        private val decodedStrings = arrayOfNulls<String>(0b10001)

        private fun buildEncryptedStrings(): Array<String?> {
            val array = arrayOfNulls<String>(0b10001)
            // The second block is written right after the first, starting at the count the first
            // call returns.
            val count = unpackBlock("", 8, 77, array, 0)
            unpackBlock("", 2, 21, array, count)
            return array
        }

        // Reads length-prefixed chunks from the block, unmasks each one and stores it from the given position on
        private fun unpackBlock(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            // Starts at -1 because the loop increments before reading; on later passes that
            // increment steps past the length character.
            var position = -1
            while (true) {
                position++
                val chars = data.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    chars[i] = (chars[i].code xor (mask xor CHUNK_MASKS[i % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                position += length
                // For example, with firstLength 8 the chunk spans 0 to 8, position becomes 8,
                // data[8] gives the next length and reading resumes at 9.
                if (position >= data.length) {
                    return count
                }
                length = data[position].code
            }
        }

        // Decodes and caches a string; even and odd positions use separate rolling keys
        private fun decodeString(id: Int, salt: Int, key: Int): String {
            // Slot index comes from id XOR key XOR 0x316A, kept to 16 bits.
            val idx = (id xor key xor 0x316A) and 0xFFFF
            if (decodedStrings[idx] == null) {
                val chars = encryptedStrings[idx]!!.toCharArray()
                // The low byte of the first encoded character selects the seed, which is
                // subtracted from both running keys.
                val seed = KEY_SUBSTITUTION[chars[0].code and 0xFF]
                val mixed = salt xor key
                var evenKey = (mixed and 0xFF) - seed
                // Wraps into 0..255, e.g. low byte 10 minus seed 50 is -40, plus 256 gives 216.
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xFFFF) ushr 8) - seed
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // Each key rotates right by 3 within 8 bits and is XORed with the decoded
                        // character, so every character depends on the earlier ones at the same
                        // parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xFF
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xFF
                    }
                }
                // The interned result is stored, so later calls for this slot skip decoding.
                decodedStrings[idx] = String(chars).intern()
            }
            return decodedStrings[idx]!!
        }
    }
}
