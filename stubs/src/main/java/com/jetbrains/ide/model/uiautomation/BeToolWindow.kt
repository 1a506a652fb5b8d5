// Stand-in for the protocol's tool window model: a backend tool window as a client shows it.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty

enum class BeToolWindowState { Hidden, Shown, Active }

enum class BeToolWindowPosition { Left, Right, Bottom, Top }

class BeToolWindow(
  val title: BeLabel,
  val position: BeToolWindowPosition,
  val canCloseContents: Boolean,
  val sideTool: Boolean
) {
  val state: OptProperty<BeToolWindowState> = OptProperty()
}
