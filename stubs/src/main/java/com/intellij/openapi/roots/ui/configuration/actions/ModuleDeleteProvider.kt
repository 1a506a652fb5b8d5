// Stand-in for the host platform's module delete provider: deleting removes the selected modules from their project.
package com.intellij.openapi.roots.ui.configuration.actions

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.module.ModuleManager

class ModuleDeleteProvider private constructor() : DeleteProvider {
  override fun canDeleteElement(dataContext: DataContext): Boolean =
    !dataContext.getData(LangDataKeys.MODULE_CONTEXT_ARRAY).isNullOrEmpty()

  /**
   * Each selected module is removed at once, whereas the platform's provider asks for confirmation
   * first.
   */
  override fun deleteElement(dataContext: DataContext) {
    for (module in dataContext.getData(LangDataKeys.MODULE_CONTEXT_ARRAY).orEmpty()) {
      ModuleManager.getInstance(module.project).disposeModule(module)
    }
  }

  companion object {
    private val instance = ModuleDeleteProvider()
    @JvmStatic fun getInstance(): ModuleDeleteProvider = instance
  }
}
