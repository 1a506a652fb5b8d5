// Stand-in for the rd UI binding: the Swing view of a protocol control, bound to it while the lifetime lasts
// (a label shows its text, any other control a panel of its child controls' views).
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel

fun BeControl.getView(lifetime: Lifetime): JComponent {
  val view: JComponent = when (this) {
    is BeLabel -> JLabel().also { label -> text.advise(lifetime) { label.text = it } }
    else -> BeControlsAccessibleJPanel().apply {
      layout = BoxLayout(this, BoxLayout.Y_AXIS)
      childControls.forEach { add(it.getView(lifetime)) }
    }
  }
  enabled.advise(lifetime) { view.isEnabled = it }
  tooltip.advise(lifetime) { view.toolTipText = it }
  return view
}
