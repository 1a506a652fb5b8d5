// Stand-in for the host platform's copy/paste delegator of a tree or list: copying or cutting keeps the selected
// elements on the IDE's element clipboard; pasting hands them to the paste target.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import javax.swing.JComponent

open class CopyPasteDelegator(private val project: Project, private val component: JComponent) {
  /** The elements selected in the component. */
  protected open fun getSelectedElements(dataContext: DataContext): Array<out PsiElement?> = emptyArray()

  private fun selected(dataContext: DataContext): List<PsiElement> = getSelectedElements(dataContext).filterNotNull()

  val copyProvider: CopyProvider = object : CopyProvider {
    override fun performCopy(dataContext: DataContext) = ElementClipboard.put(selected(dataContext), cut = false)
    override fun isCopyEnabled(dataContext: DataContext) = selected(dataContext).isNotEmpty()
  }

  val cutProvider: CutProvider = object : CutProvider {
    override fun performCut(dataContext: DataContext) = ElementClipboard.put(selected(dataContext), cut = true)
    override fun isCutEnabled(dataContext: DataContext) = selected(dataContext).isNotEmpty()
  }

  val pasteProvider: PasteProvider = object : PasteProvider {
    override fun performPaste(dataContext: DataContext) { ElementClipboard.take() }
    override fun isPastePossible(dataContext: DataContext) = ElementClipboard.elements.isNotEmpty()
    override fun isPasteEnabled(dataContext: DataContext) = isPastePossible(dataContext)
  }

  /** The IDE's clipboard of copied or cut elements. */
  object ElementClipboard {
    @Volatile var elements: List<PsiElement> = emptyList(); private set
    @Volatile var isCut: Boolean = false; private set

    fun put(elements: List<PsiElement>, cut: Boolean) { this.elements = elements; isCut = cut }

    /** The elements to paste; cut elements are pasted once. */
    fun take(): List<PsiElement> = elements.also { if (isCut) { this.elements = emptyList(); isCut = false } }
  }
}
