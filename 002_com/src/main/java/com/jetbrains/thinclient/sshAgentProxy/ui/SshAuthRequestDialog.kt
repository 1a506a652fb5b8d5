/*
 * Builds a dialog that asks the user how a requesting process may use SSH authentication. It shows
 * the process pid and executable, offers a choice between the local agent and a specified key
 * file, and has an access type combo box and a collapsible view of the command line. The
 * constructor builds the panel, binds its controls to the connection parameters and access type in
 * AuthDialogState, and adds OK and Cancel actions. Edits reach that state only when
 * applyChangesToState runs. A shared commandLineVisible property ties the toggle link to the
 * scroll pane. Every visible string comes from the bundle under a key that decodeString returns.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.SpacingConfiguration
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlin.io.path.exists

class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {
  /**
   * Starts false, so the command line is hidden at first; the link text and the scroll pane each
   * subscribe to this property.
   */
  private val commandLineVisible = AtomicProperty(false)
  /**
   * The inner DSL panel is kept apart from the outer wrapper because only it holds the bindings
   * that apply() commits.
   */
  private val dialogPanel: DialogPanel

  init {
    // The first element is the BorderLayout wrapper that also holds the scroll pane and is shown
    // as the center panel; the second is the bound DSL panel.
    val panels = createAuthRequestPanel(authDialogState, requesterProcess)
    val panel = panels.first
    dialogPanel = panels.second

    setCenterPanel(panel)
    addCancelAction().setText(PlatformFrontendSplitBundle.message(decodeString(331344960 - (-7253).toChar().code, -331344960 - -(-8208).toChar().code, 73705602453545L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decodeString(331344960 - (-7250).toChar().code, -331344960 - -31475, 73705602453545L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(decodeString(331344960 - (-7251).toChar().code, 331344960 - 30629, 73705602453545L.toInt())))
  }

  /**
   * Writes the current values of the controls into authDialogState through the bindText, bind and
   * bindItem bindings; until this is called, the state keeps its earlier values.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo
  ): Pair<JPanel, DialogPanel> {
    val panel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(decodeString(564387420 + (-9068).toChar().code, 564518490 - (-7223).toChar().code, 138817073521216L.toInt())))
      }
      panel {
        // Uses a horizontal small gap of 2 so each caption sits close to its value.
        customizeSpacingConfiguration(spacingConfiguration()) {
          row {
            comment(PlatformFrontendSplitBundle.message(decodeString(-1221703470 - 9859, -1221703470 - 4447, 47954531564259L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decodeString(555081450 - 24229, 555081450 + 221, 47622042294510L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }

      // The group is bound below to forwardingType, so applying writes the ForwardingType value of
      // the selected radio button.
      buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(decodeString(-257814690 - -(-28647).toChar().code, 257814690 - (-14044).toChar().code, 78370526005214L.toInt())), ForwardingType.LocalAgent).gap(RightGap.SMALL)

          val icon = AllIcons.General.ContextHelp
          icon(icon).applyToComponent {
            toolTipText =
              PlatformFrontendSplitBundle.message(decodeString(-219935460 + -(-3364).toChar().code, -219935460 + -(-19823).toChar().code, 2293732508390L.toInt()))
          }
        }
        row {
          val keyPathRadioButton = radioButton(PlatformFrontendSplitBundle.message(decodeString(950126430 - (-1236).toChar().code, -950126430 - -(-7155).toChar().code, 89587772773527L.toInt())), ForwardingType.SpecifiedKey).gap(RightGap.SMALL)
          val keyTextField =
            textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(decodeString(950126430 - (-1237).toChar().code, -950126430 - -(-3683).toChar().code, 89587772773527L.toInt()))).align(AlignX.FILL)
              .onChanged { keyPathRadioButton.selected(true) }
              .validationOnApply {
                // only a specified key needs an existing file
                if (!keyPathRadioButton.component.isSelected) null
                else validateKeyPathInput(it.text, authDialogState.connectionParams.autodetectedKeyPath)
              }
              .bindText(authDialogState.connectionParams::keyPath)

          // Key detection runs on the IO dispatcher inside the given scope, so building the dialog
          // does not wait for it; it receives the text field itself.
          coroutineScope.launch(Dispatchers.IO) {
            authDialogState.detectKeyPath(keyTextField)
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType.toMutableProperty(), ForwardingType::class.java)

      row(PlatformFrontendSplitBundle.message(decodeString(1683856290 + 14753, -1683856290 - -5515, 68271116275185L.toInt()))) {
        // The combo box offers every ProvideAccessType entry, and the nullable binding writes the
        // chosen item back to accessTypeProperty.
        comboBox(ProvideAccessType.entries).align(AlignX.FILL).bindItem(authDialogState::accessTypeProperty.toNullableProperty())
      }.topGap(TopGap.SMALL)

      row {
        // The first text reflects the current flag; each click flips commandLineVisible, and the
        // afterChange listener then refreshes the text.
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          commandLineVisible.afterChange { text = getLinkText() }
        }
      }
    }

    val result = JPanel(BorderLayout())
    result.add(panel, decodeString(1878364170 + (-24973).toChar().code, -1878364170 + -(-23161).toChar().code, 56867783554756L.toInt()))

    // A plain command line is word-wrapped with no horizontal scrollbar; a process tree is left
    // unwrapped and scrolls sideways so its line layout is kept.
    val shouldWrap = requesterProcess.processTree == null
    val commandLine = JTextArea(requesterProcess.processTree ?: requesterProcess.fullCommandLine).apply {
      lineWrap = shouldWrap
      wrapStyleWord = shouldWrap
      // Five rows set the preferred height of the text area, so a longer text scrolls vertically.
      rows = 5
      isEditable = false
    }
    val scrollPane = ScrollPaneFactory.createScrollPane(commandLine, true).apply {
      // The initial visibility follows the flag; later changes go through showCommandLine.
      isVisible = commandLineVisible.get()
      commandLineVisible.afterChange { showCommandLine(this@apply, it) }
      horizontalScrollBarPolicy =
        if (shouldWrap) ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER else ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
    }
    result.add(scrollPane, decodeString(1878364170 + (-24983).toChar().code, -1878364170 + -(-26669).toChar().code, 56867783554756L.toInt()))
    // The minimum width is fixed at 450 and the height is given as -1.
    result.minimumSize = Dimension(450, -1)

    return Pair(result, panel)
  }

  /**
   * Returns null when the input is acceptable. Empty text passes if an autodetected path is known
   * and exists. For example, text "/tmp/none" naming a missing file gets a ValidationInfo with the
   * bundle message.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    //it's either manual input or autodetected
    if (text.isEmpty() && autoDetectedKeyPath != null && Path.of(autoDetectedKeyPath).exists()) {
      return null
    }
    val keyExists = Path.of(text).exists()

    return when {
      keyExists -> null
      else -> ValidationInfo(PlatformFrontendSplitBundle.message(decodeString(-524280 - -(-30710).toChar().code, 524280 - (-18114).toChar().code, 58982786338982L.toInt())))
    }
  }

  private fun getLinkText(): String {
    return when (commandLineVisible.get()) {
      false -> PlatformFrontendSplitBundle.message(decodeString(-68549610 - -15943, -68549610 - -15907, 42099337976515L.toInt()))
      true -> PlatformFrontendSplitBundle.message(decodeString(-68549610 - -15942, -68549610 - -25444, 42099337976515L.toInt()))
    }
  }

  private fun showCommandLine(scrollPane: JScrollPane, visible: Boolean) {
    // nothing changes while the dialog is not on screen
    val window = SwingUtilities.windowForComponent(scrollPane)
    // The toggle has no effect while the dialog is not showing, although the link text still
    // changes.
    if (window == null || !window.isShowing) return
    scrollPane.setVisible(visible)
    scrollPane.revalidate()
    window.revalidate()
    // Keeps the width and fits the height to the new preferred size, so the window grows when the
    // pane appears and shrinks when it hides.
    window.setSize(window.width, window.preferredSize.height)
  }

  private fun spacingConfiguration(): SpacingConfiguration {
    return object : IntelliJSpacingConfiguration() {
      override val horizontalSmallGap: Int
        get() = 2
    }
  }

  companion object {
    // Strings are kept encoded in the class and decoded once, on first use.
    private val SEGMENT_MASKS = intArrayOf(114, 11, 55, 58, 7, 74, 58)

    /**
     * 256 entries, indexed by the low byte of the first character of an encoded string in
     * decodeString.
     */
    private val SHIFT_TABLE = intArrayOf(
      115, 189, 47, 223, 156, 138, 60, 99, 75, 21,
      167, 14, 184, 18, 42, 206, 122, 27, 205, 74,
      215, 40, 69, 106, 63, 77, 233, 143, 243, 24,
      182, 23, 35, 157, 216, 238, 144, 49, 43, 148,
      219, 53, 221, 130, 16, 112, 37, 232, 168, 203,
      91, 68, 139, 211, 228, 109, 193, 84, 236, 67,
      185, 11, 235, 78, 147, 58, 131, 93, 113, 54,
      88, 72, 177, 85, 188, 208, 175, 220, 173, 213,
      207, 202, 145, 66, 166, 82, 70, 2, 13, 142,
      41, 64, 117, 163, 199, 152, 242, 125, 9, 176,
      104, 153, 133, 161, 151, 200, 248, 94, 253, 126,
      65, 0, 251, 108, 201, 229, 255, 17, 140, 51,
      165, 25, 218, 171, 12, 98, 239, 34, 132, 38,
      210, 225, 96, 212, 116, 196, 158, 111, 56, 204,
      127, 1, 97, 114, 195, 137, 231, 121, 249, 150,
      92, 136, 128, 164, 33, 194, 155, 73, 50, 247,
      230, 135, 178, 103, 29, 254, 118, 245, 31, 39,
      159, 81, 44, 162, 95, 190, 30, 134, 45, 146,
      181, 123, 36, 250, 71, 237, 141, 15, 120, 8,
      170, 102, 7, 160, 246, 240, 222, 86, 187, 226,
      244, 110, 119, 129, 22, 61, 76, 4, 186, 174,
      154, 87, 80, 197, 149, 183, 32, 179, 214, 169,
      57, 209, 107, 172, 191, 48, 89, 26, 55, 6,
      234, 105, 100, 224, 3, 52, 19, 83, 124, 10,
      90, 252, 46, 217, 20, 59, 241, 192, 79, 227,
      5, 28, 180, 101, 62, 198
    )

    /**
     * Both arrays share indexes, so any index produced by decodeString must fall in 0..34.
     */
    private val encodedStrings = arrayOfNulls<String>(35)
    private val decodedStrings = arrayOfNulls<String>(35)

    init {
      // The second call starts at the slot count returned by the first, so the two groups fill
      // consecutive slots.
      val count = unpackStrings("", 14, 35, 0)
      unpackStrings("", 57, 127, count)
    }

    // Each chunk is followed by a character holding the length of the next one.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, start: Int): Int {
      // XORs each character with the key combined with a positional mask, stores the result in the
      // next slot, and returns the index after the last slot filled.
      var index = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor SEGMENT_MASKS[i % 7])).toChar()
        }
        encodedStrings[index++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return index
        // The character that follows a chunk holds the length of the next chunk, and offset then
        // skips past it.
        length = packed[offset].code
        offset++
      }
    }

    /**
     * Derives a slot index from selector and key, decodes that slot on first use, and serves later
     * calls from the cache.
     */
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      val index = (selector xor key xor 0xffff98bf.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtracting the shift and adding 256 when the result is negative keeps the key in
        // 0..255. For example, a low byte of 10 with a shift of 20 gives -10, which becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd key takes the second byte of the mixed value in the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each use, a key is rotated right by 3
        // within 8 bits and XORed with the decoded character. Each character therefore depends on
        // earlier characters of the same parity, so the loop must run in order.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotating 1 this way gives 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching means each slot is decoded at most once, and later calls skip the loop.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
