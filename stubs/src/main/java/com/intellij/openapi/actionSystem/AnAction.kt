// Stand-in for the host platform's actions: an action with its template presentation, groups, separators and the event.
package com.intellij.openapi.actionSystem

abstract class AnAction(text: String? = null) {
  val templatePresentation: Presentation = Presentation(text)
  val templateText: String? get() = templatePresentation.text

  open fun update(e: AnActionEvent) {}
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
  abstract fun actionPerformed(e: AnActionEvent)
}

abstract class ActionGroup(text: String? = null) : AnAction(text) {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>
  override fun actionPerformed(e: AnActionEvent) {}
}

open class DefaultActionGroup(text: String? = null, actions: List<AnAction> = emptyList()) : ActionGroup(text) {
  private val children = java.util.concurrent.CopyOnWriteArrayList(actions)
  fun add(action: AnAction) { children += action }
  fun addAll(vararg actions: AnAction) { children.addAll(actions) }
  fun removeAll() { children.clear() }
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = children.toTypedArray()
}

open class Separator(text: String? = null) : AnAction(text) {
  /**
   * This stub does nothing here, whereas the platform's separator throws
   * UnsupportedOperationException when performed.
   */
  override fun actionPerformed(e: AnActionEvent) {}
  /**
   * Each call here gives a new separator, whereas the platform returns one shared instance.
   */
  companion object { @JvmStatic fun getInstance(): Separator = Separator() }
}

open class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

class AnActionEvent(val dataContext: DataContext, val presentation: Presentation, val place: String) {
  /** The input event the action was invoked by, if any. */
  var inputEvent: java.awt.event.InputEvent? = null
    private set
  var uiKind: ActionUiKind? = null
    private set

  val actionManager: ActionManager get() = ActionManager.getInstance()

  fun <T> getData(key: DataKey<T>): T? = dataContext.getData(key)

  companion object {
    @JvmStatic fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind,
                               event: java.awt.event.InputEvent?): AnActionEvent =
      AnActionEvent(dataContext, presentation ?: Presentation(), place).also { it.inputEvent = event; it.uiKind = uiKind }
  }
}
