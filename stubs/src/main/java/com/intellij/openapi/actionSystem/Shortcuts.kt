// Stand-in for the host platform's shortcuts: keyboard shortcuts, sets of them, and the common ones.
package com.intellij.openapi.actionSystem

import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import javax.swing.KeyStroke

abstract class Shortcut

data class KeyboardShortcut(val firstKeyStroke: KeyStroke, val secondKeyStroke: KeyStroke? = null) : Shortcut()

interface ShortcutSet {
  val shortcuts: Array<Shortcut>
}

open class CustomShortcutSet(vararg shortcuts: Shortcut) : ShortcutSet {
  private val kept: Array<Shortcut> = arrayOf(*shortcuts)
  constructor(vararg keyStrokes: KeyStroke) : this(*keyStrokes.map { KeyboardShortcut(it) as Shortcut }.toTypedArray())
  override val shortcuts: Array<Shortcut> get() = kept.copyOf()
}

object CommonShortcuts {
  @JvmField val ENTER: ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))
  @JvmField val ESCAPE: ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
  /**
   * Up, Down and Ctrl+C are fixed here; the platform takes these three sets from the active
   * keymap's actions.
   */
  @JvmStatic fun getMoveUp(): ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0))
  @JvmStatic fun getMoveDown(): ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0))
  @JvmStatic fun getCopy(): ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK))
}
