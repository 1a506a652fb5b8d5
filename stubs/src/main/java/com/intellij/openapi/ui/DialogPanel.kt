// Stand-in for the host platform's dialog panel: a panel whose bound fields are written back by [apply] and read
// again by [reset]; [validateAll] runs the checks of its fields.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import javax.swing.BoxLayout
import javax.swing.JPanel

class DialogPanel(layout: LayoutManager? = null) : JPanel() {
  private val applyActions = ArrayList<() -> Unit>()
  private val resetActions = ArrayList<() -> Unit>()
  private val validations = ArrayList<() -> ValidationInfo?>()

  init {
    setLayout(layout ?: BoxLayout(this, BoxLayout.Y_AXIS))
  }

  fun onApply(action: () -> Unit) { applyActions += action }
  fun onReset(action: () -> Unit) { resetActions += action; action() }
  fun onValidate(check: () -> ValidationInfo?) { validations += check }

  fun validateAll(): List<ValidationInfo> = validations.mapNotNull { it() }

  fun apply() = applyActions.forEach { it() }

  fun reset() = resetActions.forEach { it() }
}
