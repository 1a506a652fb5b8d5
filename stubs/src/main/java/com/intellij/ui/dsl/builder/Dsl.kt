// Stand-in for the host platform's Kotlin UI DSL (com.intellij.ui.dsl.builder): panels of rows of cells laid out
// with plain Swing layouts; bound cells are read on reset and written back when the dialog panel is applied.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.ActionLink
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.BorderFactory
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

enum class AlignX { LEFT, CENTER, RIGHT, FILL }
enum class RightGap { SMALL, COLUMNS }
enum class TopGap { SMALL, MEDIUM }

/** Gaps between the components of a panel, in pixels. */
interface SpacingConfiguration {
  val horizontalSmallGap: Int
  val verticalSmallGap: Int
}

open class IntelliJSpacingConfiguration : SpacingConfiguration {
  override val horizontalSmallGap: Int get() = 6
  override val verticalSmallGap: Int get() = 6
}

/** A value read and written through a getter and a setter. */
interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) { if (value != null) this@toNullableProperty.set(value) }
}

/** One component of a row. */
class Cell<out T : JComponent>(val component: T, internal val dialogPanel: DialogPanel) {
  /**
   * Ignores the gap and returns the cell unchanged, unlike the platform DSL, which sets the space
   * after the cell.
   */
  fun gap(gap: RightGap): Cell<T> = this

  /**
   * Ignores the alignment and returns the cell unchanged, unlike the platform DSL, which sets how
   * the cell sits in its column.
   */
  fun align(align: AlignX): Cell<T> = this

  fun applyToComponent(action: T.() -> Unit): Cell<T> = also { component.action() }

  fun validationOnApply(check: (T) -> ValidationInfo?): Cell<T> = also { dialogPanel.onValidate { check(component) } }

  /** Calls [listener] when the component's text or state changes. */
  fun onChanged(listener: (T) -> Unit): Cell<T> = also {
    val textComponent = (component as? TextFieldWithBrowseButton)?.textField ?: component as? javax.swing.text.JTextComponent
    if (textComponent != null) {
      textComponent.document.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = listener(component)
        override fun removeUpdate(e: DocumentEvent) = listener(component)
        override fun changedUpdate(e: DocumentEvent) = listener(component)
      })
    }
    else if (component is javax.swing.AbstractButton) component.addChangeListener { listener(component) }
    else if (component is JComboBox<*>) component.addActionListener { listener(component) }
  }
}

fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> = also {
  dialogPanel.onReset { component.text = property.get() }
  dialogPanel.onApply { property.set(component.text) }
}

fun <T> Cell<JComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<JComboBox<T>> = also {
  dialogPanel.onReset { component.selectedItem = property.get() }
  @Suppress("UNCHECKED_CAST")
  dialogPanel.onApply { property.set(component.selectedItem as T?) }
}

fun Cell<JRadioButton>.selected(value: Boolean): Cell<JRadioButton> = also { component.isSelected = value }

/** A row of cells, laid out from left to right. */
class Row internal constructor(internal val panel: JPanel, private val dialogPanel: DialogPanel, private val group: ButtonsGroup?) {
  private fun <T : JComponent> cell(component: T): Cell<T> = Cell(component, dialogPanel).also { panel.add(component) }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text).apply { font = font.deriveFont(font.size2D - 1) })

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> =
    cell(JRadioButton(text)).also { group?.add(it.component, value) }

  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> =
    cell(TextFieldWithBrowseButton(browseDialogTitle).apply { textField.columns = 30 })

  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> {
    val box = JComboBox<T>()
    items.forEach { box.addItem(it) }
    return cell(box)
  }

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text, action))

  fun topGap(gap: TopGap): Row = also {
    panel.border = BorderFactory.createEmptyBorder(if (gap == TopGap.SMALL) 6 else 12, 0, 0, 0)
  }
}

/** Radio buttons bound to one value: the button of the value is selected on reset, the selected one's value is applied. */
class ButtonsGroup internal constructor(private val dialogPanel: DialogPanel) {
  private val buttonGroup = ButtonGroup()
  private val values = LinkedHashMap<JRadioButton, Any?>()

  internal fun add(button: JRadioButton, value: Any?) {
    buttonGroup.add(button)
    values[button] = value
  }

  fun <T> bind(property: MutableProperty<T>, type: Class<T>): ButtonsGroup = also {
    dialogPanel.onReset { values.entries.firstOrNull { it.value == property.get() }?.key?.isSelected = true }
    dialogPanel.onApply {
      values.entries.firstOrNull { it.key.isSelected }?.let { property.set(type.cast(it.value)) }
    }
  }
}

/** A panel of rows, one under the other. */
open class Panel internal constructor(internal val container: JPanel, internal val dialogPanel: DialogPanel, private val group: ButtonsGroup?) {
  internal var spacing: SpacingConfiguration = IntelliJSpacingConfiguration()

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val rowPanel = JPanel(FlowLayout(FlowLayout.LEFT, spacing.horizontalSmallGap, 0))
    if (label != null) rowPanel.add(JLabel(label))
    container.add(rowPanel)
    return Row(rowPanel, dialogPanel, group).apply(init)
  }

  fun panel(init: Panel.() -> Unit): Panel = nested(group, init)

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val buttons = ButtonsGroup(dialogPanel)
    if (!title.isNullOrEmpty()) row { label(title) }
    nested(buttons, init)
    return buttons
  }

  fun customizeSpacingConfiguration(configuration: SpacingConfiguration, init: Panel.() -> Unit) {
    val old = spacing
    spacing = configuration
    try { init() } finally { spacing = old }
  }

  private fun nested(group: ButtonsGroup?, init: Panel.() -> Unit): Panel {
    val inner = JPanel().apply { layout = javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS) }
    container.add(inner)
    return Panel(inner, dialogPanel, group).also { it.spacing = spacing }.apply(init)
  }
}

fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  Panel(dialogPanel, dialogPanel, null).init()
  return dialogPanel
}
