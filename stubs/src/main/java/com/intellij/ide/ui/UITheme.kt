// Stand-in for the host platform's UI themes and look-and-feel infos.
package com.intellij.ide.ui

open class UITheme(val id: String, val name: String, val isDark: Boolean = false, val editorSchemeId: String? = null)
