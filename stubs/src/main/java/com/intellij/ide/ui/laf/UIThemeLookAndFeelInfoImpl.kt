// Stand-in for the host platform's look-and-feel info of a UI theme.
package com.intellij.ide.ui.laf

import com.intellij.ide.ui.UITheme

open class UIThemeLookAndFeelInfoImpl(val theme: UITheme) {
  open val name: String get() = theme.name
  open val isDark: Boolean get() = theme.isDark
  open fun getEditorSchemeId(): String? = theme.editorSchemeId
}
