/*
 * Draws a clickable toolbar dropdown built from a panel that lays out an icon label, a status
 * label and a host text label in one row. The constructor copies text, icon and status from the
 * shared Presentation and then listens for its property changes, so the action side can update the
 * labels later. Mouse events drive two flags, rollover and mouse-down, which getPopState turns
 * into a button state. That state chooses the painted background and fires the action on a release
 * inside the component. A companion object unpacks a table of masked strings and decodes entries
 * on demand; the property names the listener matches come from it.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.util.IconLoader
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

internal class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation,
) : JPanel(), ActionButtonComponent {

  private var _shouldShow = true
  private val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  /**
   * Under the new UI the wider horizontal padding replaces the old asymmetric one; the disabled
   * icon is taken once from the presentation icon and is not refreshed when the icon property
   * changes later.
   */
  private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {


    init {
      border = if (ExperimentalUI.isNewUI()) JBUI.Borders.empty(0, 12) else JBUI.Borders.empty(0, 8, 0, 4)
      disabledIcon = presentation.icon?.let { IconLoader.getDisabledIcon(it) }
    }
  }

  private val hostLabel = object : JLabel() {
    init {

      font = JBFont.label()
      border = if (ExperimentalUI.isNewUI()) JBUI.Borders.empty(0, 10, 0, 12) else JBUI.Borders.empty(0, 4, 0, 8)
    }
  }

  /**
   * Forwards the status label's own mouse events so hovering over it can count as hovering over
   * this panel.
   */
  private val statusLabel: StatusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  private val look = ActionButtonLook.SYSTEM_LOOK

  private fun getText(): String = hostLabel.text

  private fun setText(value: String) {
    hostLabel.text = value
  }
  private fun getTooltipText(): String? = hostLabel.toolTipText

  private fun setTooltipText(value: String?) {
    updateToolTipText(value)
  }

  // Lets mouse events of the status label drive this component's hover state in the matching place
  private fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (this.place == decodeString(1477139176, 1477122527, 132859041209261L.toInt())) {
      processMouseEvent(e)
    }
  }

  /**
   * Removes or re-adds the host label only on a real change of visibility, so repeated calls with
   * the same value do nothing and never add the label twice; the flag also makes pushed and
   * hovered backgrounds resolve to null while hidden.
   */
  fun updateShowState(shouldShow: Boolean) {
    if (!shouldShow) {
      if (_shouldShow) remove(hostLabel)
    }
    else {
      if (!_shouldShow) add(hostLabel)
    }
    _shouldShow = shouldShow
  }

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    // Under the new UI this empty border is replaced by a top inset of 3.
    border = BorderFactory.createEmptyBorder()


    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)

    }


    background = JBColor.PanelBackground
    // Keyboard focus is offered only while a screen reader is active, which is also the only way
    // getPopState can report SELECTED.
    isFocusable = ScreenReader.isActive()

    // Needed so processMouseEvent receives mouse events even though no mouse listener is
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    presentation.text?.let { setText(it) }
    iconLabel.icon = presentation.icon

    val statusData = presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)
    if (statusData != null) {
      val (statusKind, statusText) = statusData
      statusLabel.updateStatus(statusKind, statusText)
    }
    // The first three keys come from decodeString and are matched by value; each branch ignores a
    // new value of the wrong type, except the tooltip branch, where a non-String clears the
    // tooltip.
    presentation.addPropertyChangeListener { evt ->
      when (evt.propertyName) {
        decodeString(788172504, -788189150, 26864232238999L.toInt()) -> {
          (evt.newValue as? String)?.let { setText(it) }
        }
        decodeString(788172505, -788176589, 26864232238999L.toInt()) -> {
          setTooltipText(evt.newValue as? String)
        }
        decodeString(788172506, -788188939, 26864232238999L.toInt()) -> {
          (evt.newValue as? Icon)?.let { iconLabel.icon = it }
        }
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
          val statusData = (evt.newValue as? StatusLabelUpdate)
          if (statusData != null) {
            val (statusKind, statusText) = statusData
            statusLabel.updateStatus(statusKind, statusText)
          }
        }
      }
    }


    // At construction neither rollover nor mouse-down is set, so this resolves through the
    // named-color branch of getBackgroundColor.
    background = getBackgroundColor()

    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
    }
    else {
      look.paintBackground(g, this)
    }
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // Nothing is painted at rest. A null color also skips painting, which happens while the host
    // label is hidden.
    if (getPopState() == ActionButtonComponent.NORMAL) return

    val rect = Rectangle(size)
    val color = getBackgroundColor() ?: return

    val graphics = g.create() as Graphics2D
    try {
      graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)

      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float

      graphics.color = color
      graphics.fill(
        RoundRectangle2D.Float(
          rect.x.toFloat(),
          rect.y.toFloat(),
          rect.width.toFloat(),
          rect.height.toFloat(),
          arc,
          arc
        )
      )
    }
    finally {
      graphics.dispose()
    }
  }

  /**
   * Width follows the laid-out labels while height is pinned to the toolbar's minimum button
   * height, so the row lines up with regular toolbar buttons.
   */
  override fun getPreferredSize(): Dimension {
    val preferredSize = super.getPreferredSize()
    val buttonSize: Dimension = ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE
    return Dimension(preferredSize.width, buttonSize.height)
  }

  private var myRollover: Boolean = false
  private var myMouseDown: Boolean = false

  /**
   * PUSHED and POPPED use the header hover color; SELECTED and NORMAL both fall to the named color
   * with the foreground color as fallback.
   */
  private fun getBackgroundColor(): Color? {
    return when (getPopState()) {
      ActionButtonComponent.PUSHED, ActionButtonComponent.POPPED ->
        if (_shouldShow) getHeaderBackgroundColor(this, getPopState()) else null
      else ->
        JBColor.namedColor(decodeString(-1689265421, 1689267146, 1805575543739L.toInt()),
                           JBColor.foreground())
    }
  }

  /**
   * JPanel's constructor calls updateUI before this class's fields are set, so look can still be
   * null here, hence the safe call.
   */
  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    }
    else {
      look?.updateUI()
    }
  }

  /**
   * With IDE help tooltips off, a plain Swing tooltip is used. Otherwise any installed HelpTooltip
   * is removed first, and a null or empty text leaves none.
   */
  private fun updateToolTipText(@Nls text: String?) {
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      toolTipText = text
      return
    }
    HelpTooltip.dispose(this)
    if (!text.isNullOrEmpty()) {
      HelpTooltip().setDescription(text).installOn(this)
    }
  }

  /**
   * Meta-down presses and any button other than the left one are ignored for press and release
   * handling, while enter and exit still update hover.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown) {
      return true
    }
    if (e.button != MouseEvent.BUTTON1) { // react on left mouse button only

      return true
    }
    return false
  }

  /**
   * Stops early if the panel is disabled or the action manager reports the action as not
   * performed; only a completed run records click statistics and asks the enclosing toolbar to
   * refresh its actions.
   */
  private fun performAction(e: MouseEvent) {
    val dataContext = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(dataContext, presentation, place, ActionUiKind.TOOLBAR, e)
    if (!isEnabled ||
        !(event.actionManager as ActionManagerEx)
          .performWithActionCallbacks(action, event) { actionPerformed(event) }
          .isPerformed) {
      return
    }
    if (event.inputEvent is MouseEvent) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }
    ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
  }

  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  /**
   * The action fires only when the left button is released while the pointer is still inside, so a
   * press followed by dragging out and releasing does nothing. Events already consumed by the
   * superclass are left alone.
   */
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    if (e.isConsumed) {
      return
    }

    val skipPress: Boolean = checkSkipPressForEvent(e)
    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        if (!skipPress && isEnabled) {
          myMouseDown = true
          repaint()
        }
      }

      MouseEvent.MOUSE_RELEASED -> {
        if (!skipPress && isEnabled) {
          myMouseDown = false
          if (myRollover) {
            performAction(e)
          }
          repaint()
        }
      }

      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }
      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  /**
   * Checked in priority order, for example rollover plus mouse-down on an enabled panel gives
   * PUSHED, and rollover alone gives POPPED. A disabled panel can at most report SELECTED.
   */
  override fun getPopState(): Int {
    if (myRollover && myMouseDown && isEnabled) {
      return ActionButtonComponent.PUSHED
    }
    if (myRollover && isEnabled) {
      return ActionButtonComponent.POPPED
    }
    if (isFocusOwner) {
      return ActionButtonComponent.SELECTED
    }
    return ActionButtonComponent.NORMAL
  }

  private companion object {
    // Per-position masks applied when unpacking the encrypted string table
    private val BLOCK_MASKS = intArrayOf(100, 15, 112, 98, 65, 117, 126)

    // Key substitution table indexed by the first char of an encrypted entry
    private val KEY_TABLE = intArrayOf(
      231, 45, 253, 73, 4, 10, 195, 205, 133, 26, 179, 71, 116, 8, 64, 213,
      42, 98, 228, 65, 33, 150, 241, 192, 22, 129, 154, 35, 217, 189, 239, 31,
      54, 208, 128, 94, 236, 47, 58, 1, 76, 174, 95, 93, 210, 11, 163, 87,
      60, 169, 125, 227, 249, 19, 230, 182, 240, 44, 37, 244, 115, 113, 180, 168,
      215, 254, 6, 171, 157, 34, 57, 92, 5, 145, 119, 117, 245, 13, 114, 91,
      2, 175, 137, 124, 48, 49, 103, 146, 170, 120, 90, 250, 101, 15, 97, 40,
      108, 70, 134, 109, 50, 51, 226, 166, 237, 69, 32, 41, 151, 251, 243, 72,
      77, 246, 43, 135, 25, 17, 198, 202, 139, 85, 141, 59, 185, 29, 75, 238,
      38, 143, 131, 14, 153, 152, 89, 105, 235, 222, 127, 159, 123, 7, 147, 223,
      106, 200, 30, 132, 130, 104, 81, 221, 161, 102, 252, 138, 193, 78, 112, 160,
      107, 118, 204, 0, 136, 142, 18, 140, 83, 207, 111, 188, 194, 206, 46, 16,
      52, 255, 23, 248, 144, 96, 196, 165, 218, 229, 12, 220, 190, 173, 212, 55,
      176, 162, 181, 121, 201, 187, 233, 225, 219, 56, 67, 172, 232, 242, 211, 39,
      36, 234, 9, 197, 66, 27, 21, 82, 158, 186, 156, 84, 247, 79, 28, 100,
      61, 184, 209, 149, 167, 62, 99, 80, 88, 148, 224, 3, 20, 214, 110, 53,
      68, 191, 216, 122, 63, 86, 178, 177, 24, 74, 203, 155, 199, 183, 126, 164
    )

    /**
     * Holds the still-masked entries filled by the init block; decodedStrings caches each decoded
     * result in the same slot.
     */
    private val encryptedStrings: Array<String?>
    private val decodedStrings = arrayOfNulls<String>(15)

    init {
      val strings = arrayOfNulls<String>(15)
      val count = unpackStrings("", 6, 36, strings, 0)
      unpackStrings("", 11, 35, strings, count)
      encryptedStrings = strings
    }

    // Splits a length-prefixed blob into entries, unmasking each one; returns the next free slot
    private fun unpackStrings(blob: String, firstLength: Int, blockKey: Int, out: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var index = 0
      while (true) {
        val chars = blob.substring(index, index + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (blockKey xor BLOCK_MASKS[i % 7])).toChar()
        }
        out[count++] = String(chars).intern()
        index += length
        if (index >= blob.length) {
          return count
        }
        length = blob[index].code
        index++
      }
    }

    // Decodes an entry of the encrypted string table and caches the result
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of id XOR key XOR the constant select the slot, and that slot must
      // lie within the 15 entries. A cached value returns at once.
      val index = (id xor key xor 0xffff8143.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The entry's first char picks a shift from KEY_TABLE. That shift is subtracted from the low
      // and high bytes of seed XOR key, giving two start keys.
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Wraps the difference back into 0..255. For example, a low byte of 10 minus a shift of 30
      // gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys. After each char, its key is rotated
      // right by 3 within 8 bits, for example 1 becomes 32, and is then XORed with the decoded
      // char. Each output therefore depends on the earlier chars of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
