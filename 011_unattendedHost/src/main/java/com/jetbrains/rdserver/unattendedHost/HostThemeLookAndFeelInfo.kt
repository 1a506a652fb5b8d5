/*
 * Theme info built from a UI theme whose editor scheme id is the paired scheme's name, or null
 * when no scheme is given.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.openapi.editor.colors.EditorColorsScheme

class HostThemeLookAndFeelInfo(uiTheme: UITheme, private val scheme: EditorColorsScheme?) : UIThemeLookAndFeelInfoImpl(uiTheme) {
  override fun getEditorSchemeId(): String? {
    return scheme?.getName()
  }
}
