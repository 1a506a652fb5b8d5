// Stand-in for the rd UI DSL: builders of protocol controls (combo boxes, grids) and wrappers that give a control a
// border, a margin or size limits.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.rd.util.lifetime.Lifetime

/** A combo box of the rendered [items] with [selected] chosen; [onSelect] hears each later choice while [this] lifetime lasts. */
@Suppress("UNCHECKED_CAST")
fun <T> Lifetime.combobox(items: List<T>, selected: T, id: String, onSelect: (T) -> Unit, render: (T) -> BeControl): BeComboBox {
  val box = BeComboBox(items.map(render))
  if (id.isNotEmpty()) box.controlId.set(id)
  box.value.set(selected)
  box.value.change.advise(this) { onSelect(it as T) }
  return box
}

class BeGridBuilder {
  internal val rows = mutableListOf<BeControl>()
  fun row(content: () -> BeControl) { rows += content() }
}

fun verticalGrid(init: BeGridBuilder.() -> Unit): BeGrid = BeGrid(BeGridBuilder().apply(init).rows.toList())

class BeBorderedControl(content: BeControl, val border: BeBorder) : BeBehaviorControl(content)
class BeMarginControl(content: BeControl, val margin: BeMargin) : BeBehaviorControl(content)
class BeSizedControl(content: BeControl, val preferred: BeControlSizeCustom?, val min: BeControlSizeCustom?, val max: BeControlSizeCustom?) :
  BeBehaviorControl(content)

fun BeControl.withBorder(border: BeBorder): BeControl = BeBorderedControl(this, border)
fun BeControl.withMargin(margin: BeMargin): BeControl = BeMarginControl(this, margin)
fun BeControl.withPreferredSize(width: Int, height: Int): BeControl = BeSizedControl(this, BeControlSizeCustom(width, height), null, null)
fun BeControl.withMinSize(width: Int, height: Int): BeControl = BeSizedControl(this, null, BeControlSizeCustom(width, height), null)
fun BeControl.withMaxSize(width: Int, height: Int): BeControl = BeSizedControl(this, null, null, BeControlSizeCustom(width, height))

/** The text a control shows (a label's text), or null for other controls. */
fun BeControl.getText(): String? = (this as? BeLabel)?.text?.value
