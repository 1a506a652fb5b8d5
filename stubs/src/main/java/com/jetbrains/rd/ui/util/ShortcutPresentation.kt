// Stand-in for the rd UI's shortcut texts: each keyboard shortcut of a set as the text a client shows.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.ShortcutSet

fun ShortcutSet.getStringPresentation(): List<String> = shortcuts.filterIsInstance<KeyboardShortcut>().map { s ->
  listOfNotNull(s.firstKeyStroke, s.secondKeyStroke).joinToString(", ") { it.toString().replace("pressed ", "") }
}
