/*
 * Helpers that copy Swing component state onto BeControl models: visibility, enabled and focus
 * flags, tooltip, margins taken from insets and borders, size constraints, and text with its
 * mnemonic index. The border and size helpers check a BeConversionContext first and hand back the
 * same control unchanged when they skip. Besides conversion, the object can fire a synthetic left
 * click on a component and can tell whether a component sits in a modal or modal-like window. A
 * few string constants come from a table that the init block builds when the object is first used;
 * decodeString then produces each string on demand and caches it.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.MethodLookup
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.border.Border
import javax.swing.plaf.UIResource
import org.jetbrains.annotations.Nls

object ComponentConverterUtil {
  
  /**
   * Copies four component states onto the control. A component that is not visible is reported as
   * invisibleState, which is Hidden by default, so callers can choose a different state for
   * invisible components.
   */
  fun BeControl.initDefaultProperties(
    component: JComponent,
    invisibleState: ControlVisibility = ControlVisibility.Hidden,
  ) {
    val isVisible = component.getControlVisibility(invisibleState)
    visible.set(isVisible)
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }
  
  /**
   * Only the component's own isVisible flag is read; the visibility of its ancestors plays no
   * part.
   */
  fun Component.getControlVisibility(
    invisibleState: ControlVisibility = ControlVisibility.Hidden,
  ): ControlVisibility =
    if (!isVisible) invisibleState
    else ControlVisibility.Visible
  
  /**
   * True only when all four sides are zero. Negative insets do not count as empty.
   */
  fun Insets.isEmpty(): Boolean =
    left == 0 && top == 0 && right == 0 && bottom == 0
  
  /**
   * Converts insets into a margin. All-zero insets leave the control untouched, so no empty margin
   * is ever attached.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    if (insets.isEmpty()) return this
    // JBInsets are scaled, so they are descaled before sending
    val margin = if (insets is JBInsets) {
      // Each side is descaled separately, so every side of a JBInsets is converted back through
      // BeUtil.descale.
      BeMarginsBuilder.margin(BeUtil.descale(insets.left), BeUtil.descale(insets.top),
                              BeUtil.descale(insets.right),
                              BeUtil.descale(insets.bottom))
    }
    else {
      BeMarginsBuilder.margin(insets.left, insets.top,
                              insets.right,
                              insets.bottom)
    }
    return withMargin(margin)
  }
  
  /**
   * Unlike withMargin, this copies the raw values with no descaling and no empty check.
   */
  fun Insets.toBeMargin(): BeMargin = BeMarginsBuilder.margin(left, top, right, bottom)
  
  /**
   * Builds a label whose text property holds this string as is; mnemonic markers are not processed
   * here.
   */
  fun String.toBeLabel(): BeLabel {
    val beLabel = BeLabel(false)
    beLabel.text.set(this)
    return beLabel
  }
  
  /**
   * Decides whether a component's border is ignored. Toolbars and editor components always skip
   * it. A JTree skips it only when converted inside a scroll pane. A hidden component skips it
   * only inside a tree grid.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext): Boolean {
    when {
      this is ActionToolbar -> {
        return true
      }
      this is EditorComponentImpl -> {
        return true
      }
      this is JTree -> {
        return conversionContext == BeConversionContext.SCROLL_PANE
      }
      !isVisible && conversionContext == BeConversionContext.TREE_GRID -> {
        return true
      }
      else -> return false
    }
  }
  
  /**
   * Checks run in a fixed order: excluded components, then a missing border, then a titled border,
   * then the status bar widget names, and otherwise the border's insets become a margin.
   */
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (component.doNotConvertBorder(conversionContext)) return this
    
    val border: Border = component.border ?: return this
    if (border is IdeaTitledBorder) {
      val title = border.title
      // The title and the left inside inset go into BeTitledBorder. The outside insets become a
      // margin through toBeMargin, so they are not descaled.
      return withBorder(BeTitledBorder(title, border.insideInsets.left, border.outsideInsets.toBeMargin()))
    }
    // A NamedBorder whose name is not one of the two status bar widget names falls through and is
    // converted to a margin like any other border.
    if (border is NamedBorder) {
      val name = border.name
      
      // Status bar widget borders are not converted
      when (name) {
        JBUI.CurrentTheme.StatusBar.Widget.borderName() -> return this
        JBUI.CurrentTheme.StatusBar.Widget.iconBorderName() -> return this
      }
    }
    
    // Any other border is sent as a margin of its insets
    val borderInsets = border.getBorderInsets(component)
    // The insets pass through withMargin, so JBInsets are descaled and all-zero insets add
    // nothing.
    return withMargin(borderInsets)
  }
  
  /**
   * Size constraints are copied only for the POPUP and TREE_GRID contexts.
   */
  private fun BeConversionContext.shouldConvertSizeConstraints() = when (this) {
    POPUP, TREE_GRID -> true
    else -> false
  }
  
  /**
   * Applies preferred, maximum and minimum size in that order. Each one is copied only if it was
   * set explicitly on the component and both of its dimensions are positive.
   */
  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    
    if (!conversionContext.shouldConvertSizeConstraints()) {
      return this
    }
    
    var builder = this
    // A preferred size that was set to 0x20 is skipped because its width is not positive, so the
    // client keeps its own layout for that dimension.
    if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
      builder = builder.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    }
    if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
      builder = builder.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    }
    if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
      builder = builder.withMinSize(component.minimumSize.width, component.minimumSize.height)
    }
    return builder
  }
  
  /**
   * Both sides must be above zero; a Dimension of 10x0 counts as empty.
   */
  private fun Dimension.isNotEmpty(): Boolean = this.width > 0 && this.height > 0
  
  
  /**
   * Processes the text for its mnemonic, then stores it. A rich text control gets the text
   * together with the foreground, where a look-and-feel color counts as no custom color. A label
   * gets plain text. Any other control still has its shortcut index set, but its text is left
   * unchanged.
   */
  @Suppress("HardCodedStringLiteral")
  internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    val textValue = processMnemonic(text, mnemonicIndex)
    when (this) {
      is BeRichText -> this.text.set(textValue.toRichText(
        currentForeground.getCustomForeground()))
      is BeLabel -> this.text.set(textValue)
      else -> {}
    }
  }

  /**
   * Returns text with its mnemonic marker handled and records the mnemonic position in
   * shortcutIndex. A null text is treated as an empty string.
   */
  private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
    val prefix = decodeString(-1629724380 - 17832, 1629724380 + 12363, 80201554058987L.toInt())
    var textValue = text ?: ""
    // Text with this prefix is passed on unchanged
    if (textValue.startsWith(prefix, ignoreCase = true)) return textValue
    // When the caller passes a mnemonic index of zero or more, that index is used and the text is
    // not changed. When the index is negative, UIUtil finds the index in the text and removes the
    // marker.
    val mnIndex = if (mnemonicIndex < 0) UIUtil.getDisplayMnemonicIndex(textValue) else mnemonicIndex
    textValue = if (mnemonicIndex < 0) UIUtil.removeMnemonic(textValue) else textValue
    shortcutIndex.set(mnIndex)
    return textValue
  }

  /**
   * Returns null for a null color as well as for a UIResource color. Only colors set explicitly
   * are passed on as custom foregrounds.
   */
  internal fun Color?.getCustomForeground(): Color? {
    // Colors that come from the look and feel are not sent as custom colors
    return if (this is UIResource) null else this
  }
  
  /**
   * Prefers a non-empty controlId, then falls back to dataId converted to a string, and finally to
   * an empty string.
   */
  internal fun BeControl.getControlOrDataId(): String =
    (controlId.getValue() as CharSequence).takeIf { it.isNotEmpty() }?.toString()
    ?: dataId.getValueOrNull()?.toString() ?: ""
  
  /**
   * Builds a left-button click with the given click count at the center of bounds, or at (0, 0) in
   * component coordinates when bounds is null. The event time is the Long returned by a static
   * method that MethodLookup resolves and that is called reflectively.
   */
  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    val point = bounds?.getCenter() ?: Point()
    val args = MethodLookup.invocationArguments()
    val method = MethodLookup.resolveMethod(-4588916366534753137L, 69647215280603L)
    val eventTime = try {
      method.invoke(null, *args) as Long
    }
    catch (e: InvocationTargetException) {
      // The reflective wrapper is removed so that the invoked method's own exception reaches the
      // caller.
      throw e.targetException
    }
    val clickEvt = ClickListener.SyntheticClickEvent(
      this,
      eventTime,
      InputEvent.BUTTON1_DOWN_MASK,
      point.x,
      point.y,
      clickCount,
      false,
      MouseEvent.BUTTON1,
    )
    // The event goes through the IDE event queue, so the usual IDE dispatch handling applies to
    // it.
    IdeEventQueue.getInstance().dispatchEvent(clickEvt)
  }
  
  /**
   * Returns false for a null component or a component outside any window. Otherwise it returns
   * true if the window or one of its owners is modal, or if the window's root pane carries one of
   * two client properties.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) return false
    
    val rootAncestor = SwingUtilities.getWindowAncestor(component) ?: return false
    
    if (isWindowOrItsAncestorModal(rootAncestor)) return true
    
    // Windows that are not modal may still be marked by client properties of their root pane
    val rootPane = (rootAncestor as? RootPaneContainer)?.rootPane
    // The settings-host marker counts only when its value is exactly true; any other value falls
    // through to the next check.
    if (rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) return true
    
    // For this second property, any non-null value is enough.
    return (rootAncestor as? RootPaneContainer)
             ?.rootPane?.getClientProperty(decodeString(-1728682230 - 37377, 1728682230 + 28606, 84878872416412L.toInt())) != null
  }
  
  /**
   * Walks the owner chain recursively. For example, a non-modal window owned by a modal Dialog
   * returns true after one step, and a chain that ends without a modal Dialog returns false.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    val owner = window.owner ?: return false
    return isWindowOrItsAncestorModal(owner)
  }

  private var active: Boolean = false
  /**
   * Holds the table entries built by init, indexed by decodeString; there are 20 slots.
   */
  private lateinit var decodedStrings: Array<String?>
  /**
   * Lazily filled cache of finished strings, parallel to decodedStrings, so each entry is
   * transformed only once.
   */
  private lateinit var decodeCache: Array<String?>

  init {
    active = true
    // Room for at most 20 chunks across both passes.
    val chunks = arrayOfNulls<String>(20)
    var chunkIndex = 0
    var end = ""
    var length = end.length
    var delimiter = '\u0006'
    // Starts at -1 because the loop increments start before reading a chunk.
    var start = -1
    var base = 111
    var lastPart = false
    while (true) {
      start++
      val chars = end.substring(start, start + delimiter.code).toCharArray()

      // decrypt the chunk, the first char is always processed
      var i = 0
      do {
        // The key cycles through seven values by position and is combined with the current base.
        // Position 8 therefore reuses the key of position 1.
        val key = when (i % 7) {
          0 -> 113
          1 -> 95
          2 -> 48
          3 -> 108
          4 -> 25
          5 -> 108
          else -> 111
        }
        chars[i] = (chars[i].code xor (base xor key)).toChar()
        i++
      } while (i < chars.size)

      // create new chunk
      chunks[chunkIndex++] = String(chars).intern()

      // Moves start past the chunk it just read. If characters remain, the character at start
      // holds the length of the next chunk, and the start++ at the top of the loop steps over it.
      start += delimiter.code
      if (start < length) {
        // set new delimiter
        delimiter = end[start]
        continue
      }

      if (lastPart) {
        // end of processing
        decodedStrings = chunks
        // The cache gets the same size as the table, so every index that is valid for
        // decodedStrings is also valid for decodeCache.
        decodeCache = arrayOfNulls(20)
        break
      }

      // continue with the second encoded string
      end = ""
      // The second pass has its own length, its first delimiter and its base. lastPart ends the
      // loop once this pass is finished.
      length = end.length
      start = -1
      delimiter = '!'
      base = 102
      lastPart = true
    }
  }

  private fun decodeString(indexKey: Int, seedKey: Int, methodKey: Int): String {
    // The three arguments are combined with XOR and masked to 16 bits to pick a table slot; the
    // slot must be below 20.
    val index = indexKey xor methodKey xor 0xffffc587.toInt() and 0xFFFF
    var str = decodeCache[index]
    if (str == null) {
      val charArr = decodedStrings[index]!!.toCharArray()
      // The low byte of the entry's first character selects an offset from a fixed 256-entry
      // permutation. That offset is then subtracted from both per-parity keys.
      val offset = when (charArr[0].code and 0xFF) {
        0 -> 108
        1 -> 126
        2 -> 235
        3 -> 227
        4 -> 171
        5 -> 53
        6 -> 18
        7 -> 242
        8 -> 128
        9 -> 106
        10 -> 113
        11 -> 47
        12 -> 135
        13 -> 120
        14 -> 69
        15 -> 131
        16 -> 241
        17 -> 40
        18 -> 214
        19 -> 100
        20 -> 11
        21 -> 51
        22 -> 159
        23 -> 185
        24 -> 141
        25 -> 80
        26 -> 190
        27 -> 219
        28 -> 173
        29 -> 122
        30 -> 132
        31 -> 12
        32 -> 140
        33 -> 34
        34 -> 229
        35 -> 136
        36 -> 180
        37 -> 25
        38 -> 209
        39 -> 150
        40 -> 124
        41 -> 237
        42 -> 14
        43 -> 160
        44 -> 112
        45 -> 116
        46 -> 145
        47 -> 208
        48 -> 114
        49 -> 19
        50 -> 60
        51 -> 85
        52 -> 187
        53 -> 23
        54 -> 134
        55 -> 2
        56 -> 137
        57 -> 42
        58 -> 251
        59 -> 91
        60 -> 210
        61 -> 17
        62 -> 243
        63 -> 217
        64 -> 119
        65 -> 152
        66 -> 78
        67 -> 41
        68 -> 110
        69 -> 27
        70 -> 15
        71 -> 24
        72 -> 220
        73 -> 166
        74 -> 244
        75 -> 207
        76 -> 238
        77 -> 176
        78 -> 79
        79 -> 248
        80 -> 59
        81 -> 186
        82 -> 151
        83 -> 81
        84 -> 89
        85 -> 201
        86 -> 142
        87 -> 177
        88 -> 49
        89 -> 96
        90 -> 36
        91 -> 182
        92 -> 216
        93 -> 253
        94 -> 133
        95 -> 143
        96 -> 157
        97 -> 146
        98 -> 62
        99 -> 39
        100 -> 203
        101 -> 75
        102 -> 97
        103 -> 37
        104 -> 29
        105 -> 111
        106 -> 32
        107 -> 223
        108 -> 188
        109 -> 58
        110 -> 204
        111 -> 74
        112 -> 21
        113 -> 64
        114 -> 55
        115 -> 35
        116 -> 164
        117 -> 118
        118 -> 121
        119 -> 84
        120 -> 240
        121 -> 139
        122 -> 147
        123 -> 4
        124 -> 205
        125 -> 247
        126 -> 218
        127 -> 189
        128 -> 8
        129 -> 99
        130 -> 87
        131 -> 179
        132 -> 92
        133 -> 255
        134 -> 86
        135 -> 239
        136 -> 70
        137 -> 104
        138 -> 123
        139 -> 1
        140 -> 63
        141 -> 158
        142 -> 184
        143 -> 172
        144 -> 28
        145 -> 5
        146 -> 197
        147 -> 3
        148 -> 7
        149 -> 195
        150 -> 73
        151 -> 67
        152 -> 115
        153 -> 52
        154 -> 222
        155 -> 129
        156 -> 101
        157 -> 234
        158 -> 153
        159 -> 13
        160 -> 22
        161 -> 31
        162 -> 199
        163 -> 170
        164 -> 169
        165 -> 168
        166 -> 154
        167 -> 178
        168 -> 43
        169 -> 211
        170 -> 33
        171 -> 250
        172 -> 57
        173 -> 221
        174 -> 107
        175 -> 26
        176 -> 249
        177 -> 82
        178 -> 196
        179 -> 56
        180 -> 245
        181 -> 148
        182 -> 165
        183 -> 191
        184 -> 117
        185 -> 175
        186 -> 50
        187 -> 232
        188 -> 61
        189 -> 44
        190 -> 30
        191 -> 138
        192 -> 10
        193 -> 45
        194 -> 198
        195 -> 254
        196 -> 246
        197 -> 231
        198 -> 90
        199 -> 233
        200 -> 65
        201 -> 193
        202 -> 130
        203 -> 212
        204 -> 181
        205 -> 163
        206 -> 109
        207 -> 252
        208 -> 105
        209 -> 66
        210 -> 183
        211 -> 38
        212 -> 48
        213 -> 215
        214 -> 6
        215 -> 228
        216 -> 103
        217 -> 0
        218 -> 95
        219 -> 174
        220 -> 156
        221 -> 16
        222 -> 46
        223 -> 194
        224 -> 149
        225 -> 20
        226 -> 192
        227 -> 77
        228 -> 71
        229 -> 94
        230 -> 161
        231 -> 226
        232 -> 127
        233 -> 72
        234 -> 230
        235 -> 167
        236 -> 93
        237 -> 102
        238 -> 144
        239 -> 98
        240 -> 155
        241 -> 213
        242 -> 225
        243 -> 162
        244 -> 88
        245 -> 206
        246 -> 202
        247 -> 125
        248 -> 224
        249 -> 236
        250 -> 83
        251 -> 68
        252 -> 9
        253 -> 76
        254 -> 200
        else -> 54
      }
      val seed = seedKey xor methodKey
      // The result wraps into the range 0 to 255. For example, a seed low byte of 10 with an
      // offset of 108 gives -98, which becomes 158.
      var evenKey = (seed and 0xFF) - offset
      if (evenKey < 0) {
        evenKey += 256
      }

      // The odd key comes from the second byte of the seed and is wrapped the same way.
      var oddKey = ((seed and 0xFFFF) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }

      for (i in charArr.indices) {
        if (i % 2 == 0) {
          charArr[i] = (charArr[i].code xor evenKey).toChar()
          // After each character the key is rotated right by 3 within a byte and combined with the
          // character just produced. For example, a key of 0x01 becomes 0x20 before that
          // combination, so each output depends on every earlier character at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor charArr[i].code) and 0xFF
        } else {
          charArr[i] = (charArr[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor charArr[i].code) and 0xFF
        }
      }
      str = String(charArr).intern()
      // Storing the interned result means later calls with the same index return it straight from
      // the cache.
      decodeCache[index] = str
    }
    return decodeCache[index] ?: ""
  }
}
