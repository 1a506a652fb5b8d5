/*
 * Converts a NewItemSimplePopupPanel Swing component into a BeControl model by walking its
 * JComponent descendants depth-first, converting each one to a model and flattening the models'
 * own descendants. From that flattened sequence it takes the first text box and the first tree
 * grid. Based on whether the grid exists and how many children its fake root has, it returns the
 * text box alone, a fallback label, the bare grid, or a vertical layout that stacks the text box
 * over the grid. In that layout, Up and Down keys cycle the grid's selection and a double-click
 * applies the panel. The label's message key comes from decryptString in the companion, which
 * decodes table entries on first use and caches them.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
    override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        // Children are read from the live Swing hierarchy, keeping only JComponent children, so
        // every nested component is visited before the results are flattened.
        val controls = TreeTraverse.descendantsDfs(component as JComponent) { it.components.filterIsInstance<JComponent>().asSequence() }
          .map { it.toBeModel(trackOptions, lifetime).descendants() }
          .flatten()

        // The first text box found gets an inner-border validation style. This happens only if it
        // exposes a validation style property.
        val textBox = controls.filterIsInstance<BeTextBox>().firstOrNull()?.apply {
            validationStyle?.set(ValidationStyle.InnerBorder)
        }
        val grid = controls.filterIsInstance<BeTreeGrid>().firstOrNull()

        // Enter in the text box runs the panel's apply action with a null argument. The result
        // stays null when no text box was found, which drives the fallback branches below.
        val control = (textBox?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) { component.applyAction.consume(null) })
        return when {
          // These three branches all mean "no usable list". For example, a grid whose fake root
          // has exactly one child, plus a text box, yields just the text box; with no text box
          // either, a localized label is shown instead.
          grid == null -> control ?: label(SplitBackendBundle.message(decryptString(-1688705880 - 12562, -1688705880 - 833, 103841113032018L.toInt())))
          grid.fakeRoot.children.isEmpty() -> control ?: label(SplitBackendBundle.message(decryptString(-1688705880 - 12562, -1688705880 - 833, 103841113032018L.toInt())))
          grid.fakeRoot.children.size == 1 -> control ?: label(SplitBackendBundle.message(decryptString(-1688705880 - 12562, -1688705880 - 833, 103841113032018L.toInt())))
          // At least two entries but no text box: the grid is returned without keyboard wiring.
          control == null -> grid
          else -> {
              // Makes the grid scroll to the selected line so Up/Down moves stay visible.
              grid.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)
              // Snapshot of the lines taken once, at conversion time; both shortcut handlers index
              // into this same list.
              val rows = grid.descendantsOfType(BeTreeGridLine::class.java).toList()
              control.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
                  // With no selected line, the key press does nothing.
                  val oldSelectionIndex = rows.indexOfFirst { it.isSelected.value }
                  if (oldSelectionIndex < 0) {
                      return@withCustomShortcut
                  }
                  rows[oldSelectionIndex].isSelected.value = false
                  // Wraps upward: with 3 rows and row 0 selected, row 0 is cleared and row 2
                  // becomes selected.
                  val newSelectionIndex = if (oldSelectionIndex == 0) rows.size - 1 else oldSelectionIndex - 1
                  rows[newSelectionIndex].isSelected.value = true
              }.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
                  val oldSelectionIndex = rows.indexOfFirst { it.isSelected.value }
                  if (oldSelectionIndex < 0) {
                      return@withCustomShortcut
                  }
                  rows[oldSelectionIndex].isSelected.value = false
                  // Wraps downward: with 3 rows and row 2 selected, the selection moves to row 0.
                  val newSelectionIndex = if (oldSelectionIndex == rows.size - 1) 0 else oldSelectionIndex + 1
                  rows[newSelectionIndex].isSelected.value = true
              }
              // Double-clicking the list runs the same apply action as Enter in the text box.
              val listBehaviorWrapper = grid.withDoubleClick(lifetime) { component.applyAction.consume(null) }
              // The text box, carrying both arrow shortcuts, sits above the grid.
              verticalGrid {
                  row { control }
                  row { listBehaviorWrapper }
              }
          }
      }
  }

    /**
     * Holds the string table and the decoder that produces the label's message key.
     */
    companion object {
        // Per-position keys used when unpacking the packed string table
        private val CHUNK_KEYS = intArrayOf(47, 44, 52, 25, 58, 48, 65)

        // Substitution table selected by the first character of an entry
        private val SUBSTITUTION = intArrayOf(
            249, 244, 204, 73, 211, 178, 85, 11, 82, 9,
            7, 136, 218, 104, 38, 113, 31, 203, 75, 60,
            8, 182, 2, 144, 228, 198, 153, 240, 99, 160,
            245, 4, 51, 250, 192, 229, 157, 92, 174, 219,
            131, 55, 154, 200, 147, 26, 159, 78, 41, 30,
            18, 48, 166, 49, 89, 193, 165, 32, 202, 150,
            58, 243, 215, 103, 42, 61, 137, 238, 232, 138,
            1, 65, 133, 201, 226, 125, 19, 248, 93, 176,
            191, 194, 86, 84, 206, 221, 132, 158, 169, 66,
            152, 39, 36, 234, 70, 28, 23, 57, 24, 167,
            172, 142, 72, 17, 213, 62, 222, 34, 20, 231,
            95, 128, 135, 46, 14, 50, 108, 52, 162, 94,
            180, 76, 123, 15, 171, 187, 107, 173, 127, 59,
            177, 33, 183, 54, 185, 129, 197, 53, 44, 146,
            179, 122, 106, 79, 10, 5, 143, 40, 220, 235,
            207, 67, 16, 27, 91, 3, 224, 115, 148, 96,
            223, 130, 21, 119, 121, 87, 163, 43, 29, 101,
            254, 22, 102, 175, 156, 12, 134, 81, 186, 56,
            237, 112, 124, 189, 151, 255, 80, 195, 126, 161,
            47, 64, 139, 145, 217, 0, 242, 109, 6, 149,
            170, 45, 216, 205, 212, 63, 110, 190, 105, 241,
            140, 117, 253, 188, 111, 225, 247, 83, 77, 88,
            13, 239, 246, 230, 251, 37, 181, 100, 98, 214,
            68, 25, 69, 210, 116, 35, 236, 168, 155, 114,
            164, 97, 74, 120, 199, 141, 184, 208, 118, 233,
            227, 90, 196, 209, 252, 71
        )

        /**
         * Packed entries, indexed by the value decryptString derives from its arguments.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Per-index cache of decoded text, parallel to encryptedStrings.
         */
        private val decryptedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(11)
            var count = 0
            var data = ""
            var dataLength = "".length
            var chunkLength = '\t'.code
            var index = -1
            var key = 58
            var secondPart = false
            while (true) {
                index++
                val chars = data.substring(index, index + chunkLength).toCharArray()
                var j = 0
                do {
                    chars[j] = (chars[j].code xor (key xor CHUNK_KEYS[j % 7])).toChar()
                    j++
                } while (j < chars.size)
                strings[count++] = String(chars).intern()
                index += chunkLength
                if (index < dataLength) {
                    chunkLength = data[index].code
                    continue
                }
                if (secondPart) {
                    break
                }
                // Switch to the second packed block
                data = ""
                dataLength = "".length
                chunkLength = 2
                index = -1
                key = 124
                secondPart = true
            }
            encryptedStrings = strings
            // The cache starts empty, so each entry is decoded on its first request only.
            decryptedStrings = arrayOfNulls(11)
        }

        // Decodes and caches the string table entry selected by the given values
        private fun decryptString(first: Int, second: Int, seed: Int): String {
            // The table index is the low 16 bits of first xor seed xor a constant. Callers must
            // pass values that land inside the 11-slot table.
            val index = (first xor seed xor 0xfffff6c0.toInt()) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The first packed character's low byte picks a value from SUBSTITUTION that
                // offsets both keys.
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = second xor seed
                // The even-position key is the low byte of second xor seed minus the shift,
                // wrapped into 0..255. For example, a byte of 10 with a shift of 30 gives -20,
                // which becomes 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd-position key uses the next byte up, with the same subtraction and wrap.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and then mixed with the
                        // just-decoded character. Each character therefore depends on the previous
                        // output at the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // The decoded text is interned and cached, so later calls return the same
                // instance.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
