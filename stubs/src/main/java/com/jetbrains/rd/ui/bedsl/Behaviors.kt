// Stand-in for the rd UI DSL's behaviours: a control that runs an action on a shortcut or on a double click.
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal

class BeShortcutControl(content: BeControl, val shortcut: ShortcutSet, val consume: Boolean) : BeBehaviorControl(content) {
  /** Fired by the client when the shortcut is pressed. */
  val pressed: Signal<Unit> = Signal()
}

class BeDoubleClickControl(content: BeControl) : BeBehaviorControl(content) {
  val doubleClicked: Signal<Unit> = Signal()
}

fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consume: Boolean, action: () -> Unit): BeControl =
  BeShortcutControl(this, shortcut, consume).also { it.pressed.advise(lifetime) { action() } }

fun BeControl.withDoubleClick(lifetime: Lifetime, action: () -> Unit): BeControl =
  BeDoubleClickControl(this).also { it.doubleClicked.advise(lifetime) { action() } }
