// Stand-in for the host platform's settings editor panel: selects pages of its settings model.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.Settings
import java.awt.BorderLayout
import javax.swing.JPanel
import org.jetbrains.concurrency.Promise

open class SettingsEditor(private val settings: Settings) : JPanel(BorderLayout()) {
  fun select(configurable: Configurable?): Promise<in Any> = settings.select(configurable)
}
