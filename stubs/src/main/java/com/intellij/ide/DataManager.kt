// Stand-in for the host platform's data manager: data providers registered on Swing components answer the data
// context of that component (and of its children).
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.application.ApplicationManager
import java.awt.Component
import javax.swing.JComponent

open class DataManager {
  /** The data context of a component: the providers of it and its parents, innermost first. */
  open fun getDataContext(component: Component?): DataContext = object : DataContext {
    override fun getData(dataId: String): Any? {
      var c = component
      while (c != null) {
        (c as? JComponent)?.let { getDataProvider(it)?.getData(dataId) }?.let { return it }
        c = c.parent
      }
      return null
    }
  }

  companion object {
    private const val PROVIDER_KEY = "DataManager.dataProvider"

    @JvmStatic fun getInstance(): DataManager = ApplicationManager.getApplication().getService(DataManager::class.java)
    @JvmStatic fun registerDataProvider(component: JComponent, provider: DataProvider) = component.putClientProperty(PROVIDER_KEY, provider)
    @JvmStatic fun getDataProvider(component: JComponent): DataProvider? = component.getClientProperty(PROVIDER_KEY) as? DataProvider
    @JvmStatic fun removeDataProvider(component: JComponent) = component.putClientProperty(PROVIDER_KEY, null)
  }
}
