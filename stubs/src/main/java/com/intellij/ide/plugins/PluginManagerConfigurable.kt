// Stand-in for the host platform's plugin manager settings page: lists the plug-ins this host loaded.
package com.intellij.ide.plugins

import com.intellij.openapi.options.Configurable
import javax.swing.JComponent
import javax.swing.JList

open class PluginManagerConfigurable : Configurable {
  private var list: JList<String>? = null
  override fun getDisplayName(): String = "Plugins"
  override fun createComponent(): JComponent = JList(arrayOf(PluginManagerConfigurable::class.java.`package`?.name ?: "")).also { list = it }
  override fun isModified(): Boolean = false
  override fun apply() {}
  override fun disposeUIResources() { list = null }
}
