/*
 * Implements a backend-side tool window for one client project session: layout and visibility come
 * from the BeToolWindow model, and show, hide, activate and remove requests go to
 * BackendServerToolWindowManager under the session's ClientId. A ToolWindowFactory, if given, is
 * driven lazily: init() runs its setup once and createContentIfNeeded() builds its content once.
 * Both steps, and most state changes, only take effect while BackendToolWindowHost.token() is
 * non-null. Many setters are empty, so anchor, type, split mode and stripe title can't be changed
 * through this object. Disposing getDisposable() also disposes the content manager and cancels the
 * factory's manage coroutine.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch

import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier

import javax.swing.Icon
import javax.swing.JComponent

internal class BackendToolWindow(
  private val _id: String,
  val session: ClientProjectSession,
  private val _model: BeToolWindow,
  internal val toolWindowFactory: ToolWindowFactory?,
  private val lifetime: Lifetime
) : ToolWindowEx {
  /**
   * Parent of the content manager and of the factory coroutine; isDisposed() reports its state.
   */
  private val _disposable = Disposer.newDisposable()

  private val _contentManager = BackendContentManager(this)
  private val _decorator = BackendToolwindowHeaderDecorator(this)

  private var _available = true
  private var _icon: Icon? = null
  private var _iconModel: IconModel? = null

  /**
   * One-shot guards for init() and createContentIfNeeded(); they are only set while a token is
   * present.
   */
  private var _initialized: Boolean = false

  private var _contentCreated: Boolean = false

  private var additionalGearActions: ActionGroup? = null

  internal var titleActions: List<AnAction>? = null
  internal val westActionGroup = DefaultActionGroup()

  /**
   * Runs after the property initializers above, so _contentManager and _decorator already exist
   * when component is read here.
   */
  init {
    Disposer.register(_disposable, _contentManager)
    _decorator.add(component)
  }

  internal val toolWindowManager: BackendServerToolWindowManager
    get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  /**
   * Sets the flag before the factory null check, so a window without a factory is still marked
   * initialized.
   */
  internal fun init() {
    val token = BackendToolWindowHost.token()
    if (token != null && _initialized) {
      return
    }
    if (token != null) {
      _initialized = true
    }

    if (token == null) return
    val toolWindowFactory = toolWindowFactory ?: return
    // Availability is set before factory.init, so init sees the value from shouldBeAvailable.
    ClientId.withClientId(session.clientId) {
      setAvailable(toolWindowFactory.shouldBeAvailable(project))
      toolWindowFactory.init(this)
      // manage runs in the lifetime's scope with the session's ClientId as context, and is
      // cancelled when _disposable is disposed.
      lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
        toolWindowFactory.manage(this@BackendToolWindow, toolWindowManager)
      }.cancelOnDispose(_disposable)
    }

  }

  /**
   * Called from getContentManager(), so the first access of contentManager (also through getTitle
   * or getEmptyText) builds the factory content.
   */
  internal fun createContentIfNeeded() {
    val token = BackendToolWindowHost.token()
    if (token != null && _contentCreated)
      return

    if (token != null) {
      _contentCreated = true
    }

    if (token == null) return
    val toolWindowFactory = toolWindowFactory ?: return
    ClientId.withClientId(session.clientId) {
      toolWindowFactory.createToolWindowContent(project, this)
    }
  }

  override fun getId(): String = _id

  override fun getDisposable(): Disposable = _disposable

  override fun getProject(): Project = session.project

  override fun isDisposed(): Boolean {
    return Disposer.isDisposed(_disposable)
  }

  override fun getComponent(): JComponent = _contentManager.component

  override fun getContentManager(): ContentManager {
    createContentIfNeeded()
    return _contentManager
  }

  /**
   * Returns null only when a token exists and content was never built; with no token it returns
   * the manager unconditionally.
   */
  override fun getContentManagerIfCreated(): ContentManager? {
    val token = BackendToolWindowHost.token()
    if (token != null && !_contentCreated)
    {
      return null
    }

    return _contentManager
  }

  override fun getDecorator(): InternalDecorator {
    return _decorator
  }

  override fun getDecoration(): ToolWindowEx.ToolWindowDecoration {
    return ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)
  }

  override fun getEmptyText(): StatusText? {
    // Going through contentManager may trigger content creation; the cast assumes the content
    // component implements ComponentWithEmptyText.
    return (contentManager.component as ComponentWithEmptyText).emptyText
  }

  override fun getAnchor(): ToolWindowAnchor = _model.position.toIdeaAnchor()
  override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {}
  override fun canCloseContents(): Boolean = _model.canCloseContents
  override fun isSplitMode(): Boolean = _model.sideTool
  override fun setSplitMode(split: Boolean, runnable: Runnable?) {}
  override fun getReady(requestor: Any): ActionCallback = ActionCallback.DONE

  /**
   * A missing state counts as Hidden; every other state counts as visible.
   */
  override fun isVisible(): Boolean =
    _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden

  /**
   * With no token, visible is enough to count as active; otherwise a visible window also has to be
   * the manager's active one.
   */
  override fun isActive(): Boolean {
    val token = BackendToolWindowHost.token()
    if (token == null) {
      return isVisible()
    }

    if (!isVisible()) {
      return false
    }

    return ClientId.withClientId(session.clientId) {
      toolWindowManager.isActiveToolWindow(id)
    }
  }

  /**
   * The forced flag is not passed on.
   */
  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.activateToolWindow(id, runnable, autoFocusContents)
    }
  }

  /**
   * runnable is queued with invokeLater after the request, not after the window is actually shown.
   */
  override fun show(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.showToolWindow(id)
    }
    callLater(runnable)
  }

  override fun hide(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.hideToolWindow(id, false)
    }
    callLater(runnable)
  }

  override fun remove() {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.unregisterToolWindow(id)
    }
  }

  override fun isAutoHide(): Boolean = false

  override fun setAutoHide(value: Boolean) {}

  override fun getType(): ToolWindowType = ToolWindowType.DOCKED

  override fun setType(type: ToolWindowType, runnable: Runnable?) {}
  override fun getInternalType(): ToolWindowType = ToolWindowType.DOCKED

  override fun getIcon(): Icon? = _icon

  /**
   * With no token the icon is not stored, but the cached model is still cleared.
   */
  override fun setIcon(icon: Icon) {
    val token = BackendToolWindowHost.token()
    if (token != null) {
      if (icon == _icon) return
      _icon = icon
    }
    _iconModel = null
  }

  // The icon model is built lazily from the current icon
  fun getIconModel(): IconModel? {
    val token = BackendToolWindowHost.token()
    if (token == null || _iconModel != null) return _iconModel
    if (_icon == null) return _iconModel
    _iconModel = _icon?.toModel()
    return _iconModel
  }

  override fun getTitle(): String? {
    val token = BackendToolWindowHost.token()
    if (token == null) return null
    // Null when nothing is selected; for example, two tabs with the second selected give the
    // second tab's display name.
    val selectedContent = contentManager.selectedContent ?: return null
    return selectedContent.displayName
  }

  override fun setTitle(title: String?) {}
  override fun getStripeTitle(): String = _model.title.text.value

  /**
   * The supplier reads stripeTitle on each call, so it follows later changes to the model title.
   */
  override fun getStripeTitleProvider(): Supplier<String> = Supplier<String> { this.stripeTitle }

  override fun setStripeTitle(title: String) {}
  override fun setStripeTitleProvider(title: Supplier<String>) {}
  override fun isAvailable(): Boolean = _available
  override fun setAvailable(value: Boolean) {
    setAvailable(value, null)
  }

  /**
   * Only a real change with a token present updates _available; switching to false also asks the
   * manager to hide the window. runnable is queued in every case.
   */
  override fun setAvailable(value: Boolean, runnable: Runnable?) {
    val token = BackendToolWindowHost.token()
    if (token != null) {
      if (_available != value) {
        _available = value
        if (!value) {
          toolWindowManager.hideToolWindow(id, false)
        }
      }
    }
    callLater(runnable)
  }

  override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?) {}
  override fun setDefaultContentUiType(type: ToolWindowContentUiType) {}
  override fun getContentUiType(): ToolWindowContentUiType = ToolWindowContentUiType.TABBED

  override fun installWatcher(contentManager: ContentManager) {
    ContentManagerWatcher.watchContentManager(this, contentManager)
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    _contentManager.addContentManagerListener(listener)
  }

  override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {}
  override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) {}
  /**
   * Defaults to true when there is no token or the manager returns no host window.
   */
  override fun isShowStripeButton(): Boolean {
    val token = BackendToolWindowHost.token()
    if (token == null) {
      return true
    }
    return toolWindowManager.getHostToolWindow(id)?.isShowStripeButton ?: true
  }

  override fun setShowStripeButton(value: Boolean) {}
  override fun showContentPopup(inputEvent: InputEvent) {}
  override fun setTitleActions(actions: List<AnAction>) {
    titleActions = actions
  }

  override fun stretchWidth(value: Int) {}
  override fun stretchHeight(value: Int) {}
  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    this.additionalGearActions = additionalGearActions
  }

  /**
   * Replaces the whole west group rather than appending to it.
   */
  override fun setTabActions(vararg actions: AnAction) {
    westActionGroup.removeAll()
    westActionGroup.addAll(*actions)
  }

  override fun setTabDoubleClickActions(actions: List<AnAction>) {}

  /**
   * A null runnable is ignored; otherwise it is posted to the application's event queue.
   */
  private fun callLater(runnable: Runnable?) {
    if (runnable == null) {
      return
    }

    ApplicationManager.getApplication().invokeLater(runnable)
  }
}
