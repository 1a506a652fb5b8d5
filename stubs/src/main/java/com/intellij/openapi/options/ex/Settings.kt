// Stand-in for the host platform's settings dialog model (found in a data context under [KEY]) and the card panel
// that creates a configurable's component.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import org.jetbrains.concurrency.Promise
import javax.swing.JComponent

abstract class Settings(val groups: List<ConfigurableGroup>) {
  fun select(configurable: Configurable?): Promise<in Any> = selectImpl(configurable)
  protected abstract fun selectImpl(configurable: Configurable?): Promise<in Any>
  abstract fun setSearchText(search: String?)
  abstract fun revalidate()

  companion object {
    @JvmField val KEY: DataKey<Settings> = DataKey.create("SettingsEditor")
  }
}

object ConfigurableCardPanel {
  @JvmStatic fun createConfigurableComponent(configurable: Configurable): JComponent? {
    val component = configurable.createComponent()
    if (component != null) configurable.reset()
    return component
  }
}
