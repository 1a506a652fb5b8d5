/*
 * Adapts the platform popup so that, unless a reflection handler is given, a popup is not laid out
 * as a local Swing window but described in BePopupSettings and turned into a BeAbstractPopup model
 * for a client session. Setters record their arguments in settings. Each show entry point records
 * a position context through trySetContext and then funnels into showForOwner. For non-local
 * sessions, showForOwner registers the model in the session's shared activePopups map and ties
 * removal from that map to ending the lifetime, cancelling and running the final runnable. dispose
 * closes the model and removes the map entry. With a reflection handler, most overrides defer to
 * the superclass.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.AnchoredPoint
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

internal open class BackendBeAbstractPopup(
  val settings: BePopupSettings,
  var popupContentProvider: BePopupContentProvider,
  private val reflectionHandler: BackendBePopupReflectionHandler? = null,
) : AbstractPopup() {

  /**
   * Holds state shared by every instance: the popup id counter, the window lookup, and the string
   * tables behind decodeString with their per-slot cache.
   */
  companion object {
    // Key tables of the encoded string data read by decodeString
    private val stringDataKeys = intArrayOf(112, 10, 49, 35, 53, 7, 64)

    private val stringKeyTable = intArrayOf(
      87, 40, 225, 161, 49, 77, 17, 177, 119, 110,
      229, 207, 3, 5, 80, 170, 109, 133, 20, 96,
      112, 89, 185, 100, 166, 23, 224, 73, 248, 167,
      137, 8, 222, 57, 255, 35, 56, 22, 141, 131,
      98, 228, 173, 156, 240, 76, 231, 41, 239, 6,
      113, 169, 99, 203, 140, 97, 31, 34, 25, 181,
      11, 129, 58, 251, 60, 1, 16, 184, 93, 9,
      164, 15, 215, 190, 0, 128, 150, 4, 253, 125,
      54, 124, 241, 42, 75, 246, 45, 55, 10, 176,
      116, 135, 147, 160, 192, 114, 219, 81, 121, 232,
      247, 230, 28, 51, 94, 134, 172, 174, 19, 111,
      235, 36, 27, 195, 79, 165, 86, 226, 205, 32,
      78, 33, 91, 152, 208, 64, 7, 117, 198, 243,
      18, 214, 196, 126, 67, 145, 123, 26, 254, 168,
      37, 158, 69, 183, 242, 233, 101, 223, 102, 62,
      237, 120, 105, 146, 74, 63, 24, 84, 162, 29,
      171, 194, 221, 191, 127, 143, 180, 193, 188, 92,
      159, 47, 163, 61, 149, 95, 72, 200, 153, 52,
      90, 220, 139, 155, 178, 83, 186, 201, 227, 204,
      236, 217, 12, 154, 202, 206, 106, 175, 244, 13,
      44, 218, 68, 48, 210, 142, 66, 14, 132, 249,
      43, 199, 71, 136, 115, 197, 130, 65, 238, 21,
      144, 108, 182, 179, 138, 118, 46, 148, 209, 213,
      30, 189, 245, 88, 104, 82, 151, 39, 252, 234,
      38, 70, 59, 2, 212, 85, 250, 122, 187, 216,
      107, 103, 53, 157, 50, 211,
    )

    /**
     * Filled once when the class initialises; its 38 slots line up one-to-one with decodedStrings.
     */
    private val encodedStrings: Array<String?> = unpackStrings()

    /**
     * Cache indexed by the same slot as encodedStrings; a slot is decoded on first request and
     * then reused by every instance.
     */
    private val decodedStrings = arrayOfNulls<String>(38)

    /**
     * incrementAndGet makes the first popup's id 1, and each later instance gets the next value.
     */
    private val idCounter = AtomicInteger()

    /**
     * Looks up whatever the session's ConverterStorage registered under this data id; returns null
     * when nothing is registered or the component is not a Window. showForOwner uses it to dispose
     * the BackendPopupWindow it stored.
     */
    fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? {
      return ConverterStorage.getInstance(session)
        .tryGetComponentByDataId(popupId) as? Window
    }

    /**
     * The second block starts at the count returned by the first, so both blocks fill consecutive
     * slots of one array.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(38)
      val count = unpackBlock("", 8, 86, strings, 0)
      unpackBlock("", 13, 43, strings, count)
      return strings
    }

    // Each entry is prefixed by its length; the first entry's length is given
    private fun unpackBlock(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor stringDataKeys[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= data.length) return count
        length = data[position].code
        position++
      }
    }

    /**
     * The slot is index XOR seed XOR a constant, masked to 16 bits; it must land in 0..37 or the
     * array access fails. On a cache miss, the first character picks a shift from stringKeyTable.
     * The low and high bytes of key XOR seed, each minus that shift and wrapped into 0..255, seed
     * separate keys for even and odd positions. After each character, its key is rotated right by
     * 3 within 8 bits and XORed with the decoded character, so every character depends on the
     * previous one of the same parity.
     */
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      val slot = (index xor seed xor 0xffffb822.toInt()) and 0xffff
      val cached = decodedStrings[slot]
      if (cached != null) return cached
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = stringKeyTable[chars[0].code and 0xff]
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      // Wraps a negative difference into byte range, e.g. 10 - 30 = -20 becomes 236.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  /**
   * Key of this popup in activePopups, and fallback data id when the model has none.
   */
  private val popupId = idCounter.incrementAndGet()

  /**
   * Runs after popupId is assigned and before any setter or show call, so the provider's changes
   * to settings are in place when the model is built.
   */
  init {
    popupContentProvider.modifySettings(settings)
  }

  /**
   * A non-null handler switches most overrides to plain superclass behaviour.
   */
  private fun isOriginalWithReflection(): Boolean = reflectionHandler != null

  /**
   * Listeners are mirrored into settings because showForOwner calls beforeShown on
   * settings.popupListeners, not on the superclass list.
   */
  override fun addListener(listener: JBPopupListener) {
    super.addListener(listener)
    settings.popupListeners.add(listener)
  }

  /**
   * In model mode the text is only stored in settings; no local ad panel is touched.
   */
  override fun setAdText(s: String, alignment: Int) {
    if (isOriginalWithReflection()) {
      return super.setAdText(s, alignment)
    }
    settings.adText = s
  }

  /**
   * Builds a new panel on each call from the settings title: a TitlePanel with the configured
   * icons when the text is non-empty, otherwise an empty CaptionPanel.
   */
  override fun getTitle(): CaptionPanel {

    if (isOriginalWithReflection()) return super.getTitle()

    val captionPanel = CaptionPanel()
    val titleText = (settings.title?.getText())

    if (!titleText.isNullOrEmpty()) {
      val titlePanel = TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive)
      titlePanel.setText(titleText)
      return titlePanel
    }
    return captionPanel
  }


  /**
   * Unlike setAdText, the value reaches settings in both modes, after the superclass call when a
   * handler is present.
   */
  override fun setCaption(title: String) {
    if (isOriginalWithReflection()) {
      super.setCaption(title)
    }
    settings.setTitle(title)
  }

  override fun isModalContext(): Boolean {
    return if (isOriginalWithReflection()) {
      super.isModalContext()
    }
    else {
      settings.isModal
    }
  }

  /**
   * Stored on the provider; the removal handler in showForOwner runs it after cancel.
   */
  override fun setFinalRunnable(finalRunnable: Runnable?) {
    if (isOriginalWithReflection()) {
      return super.setFinalRunnable(finalRunnable)
    }
    popupContentProvider.finalRunnable = finalRunnable
  }

  /**
   * As with setCaption, settings is updated in both modes.
   */
  override fun setRequestFocus(requestFocus: Boolean) {
    if (isOriginalWithReflection()) {
      super.setRequestFocus(requestFocus)
    }
    settings.isRequestFocus = requestFocus
  }


  override fun setMinimumSize(size: Dimension?) {
    if (isOriginalWithReflection()) {
      super.setMinimumSize(size)
    }

    settings.minimumSize = size
  }

  override fun setSpeedSearchAlwaysShown() {
    if (isOriginalWithReflection()) {
      super.setSpeedSearchAlwaysShown()
    }
    settings.speedSearchAlwaysShown = true
  }

  override fun setSpeedSearchEmptyText(text: String?) {
    if (isOriginalWithReflection()) {
      super.setSpeedSearchEmptyText(text)
    }
    settings.speedSearchEmptyText = text
  }

  /**
   * Both flags become true at the end of showForOwner and false in dispose; only visible is read,
   * by isVisible.
   */
  private var shown = false

  private var visible = false

  /**
   * Needs a model, the visible flag and a model still bound to the protocol. After the removal
   * handler clears popupModel, this reports false.
   */
  override fun isVisible(): Boolean {
    if (isOriginalWithReflection()) {
      return super.isVisible()
    }
    val beAbstractPopup = popupModel
    if (beAbstractPopup == null || !visible) return false

    return beAbstractPopup.isBound
  }

  /**
   * Persistent only when neither cancel condition is set; cancelOnClickOutside=false with
   * cancelOnOtherWindowOpen=true gives false.
   */
  override fun isPersistent(): Boolean {
    if (isOriginalWithReflection()) {
      return super.isPersistent()
    }
    return !settings.cancelOnClickOutside && !settings.cancelOnOtherWindowOpen
  }

  /**
   * Components without an id in the session's ConverterStorage fall back to superclass placement.
   * Otherwise the popup's top-left is pinned to the component's centre, unless a context was
   * already recorded.
   */
  override fun showInCenterOf(aComponent: Component) {
    if (isOriginalWithReflection()) {
      return super.showInCenterOf(aComponent)
    }

    val componentId = ConverterStorage.getComponentId(aComponent, settings.session) ?: return super.showInCenterOf(aComponent)

    val beRelativePoint = BePopupRelativePoint(UIElementId(componentId.toString()) as ComponentId, BeComponentAnchor.CENTER, BeComponentAnchor.TOP_LEFT)
    trySetContext(BePopupPositionComponentContext(beRelativePoint))

    show(aComponent)
  }

  /**
   * Pins the popup's top-left to the component's bottom-left corner.
   */
  override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
    if (isOriginalWithReflection()) {
      return super.showUnderneathOf(aComponent)
    }
    val componentId = ConverterStorage.getComponentId(aComponent, settings.session) ?: return super.showUnderneathOf(aComponent, useAlignment)

    val beRelativePoint = BePopupRelativePoint(UIElementId(componentId.toString()) as ComponentId, BeComponentAnchor.BOTTOM_LEFT, BeComponentAnchor.TOP_LEFT)
    trySetContext(BePopupPositionComponentContext(beRelativePoint))

    show(aComponent)
  }

  override fun show(point: RelativePoint) {
    if (isOriginalWithReflection()) {
      return super.show(point)
    }

    // An explicitly set preferred size wins over the current size, which may still be zero before
    // layout.
    val size = if (content.isPreferredSizeSet) content.preferredSize else content.size
    val popupContext = BeBackendContextProvider.getPointContext(settings.session, point, size)

    // getPointContext may return null; then nothing is recorded and any earlier context stays.
    popupContext?.let { trySetContext(it) }

    show(point.component)
  }

  /**
   * A context component under direct transfer, other than the popup's own content, gets its
   * location computed here via guessBestPopupLocation and shown through show(RelativePoint).
   * Otherwise the client resolves the position from a data-context context, and the owner may be
   * null.
   */
  override fun showInBestPositionFor(dataContext: DataContext) {
    if (isOriginalWithReflection()) {
      return super.showInBestPositionFor(dataContext)
    }
    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)

    if (component != null && component != content && component.isUnderDirectTransfer()) {
      (JBPopupFactory.getInstance().guessBestPopupLocation(dataContext).let { show(it) })
      return
    }
    trySetContext(BePopupPositionDataContextContext())
    showForOwner(component)
  }

  override fun showInBestPositionFor(editor: Editor) {
    if (isOriginalWithReflection()) {
      return super.showInBestPositionFor(editor)
    }

    // Returns without showing when the editor has no text control id for this session.
    val textControlId = BackendEditorHost.textControlIdForSession(editor, settings.session) ?: return
    val popupPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)

    if (popupPosition == null) {
      trySetContext(BePopupPositionEditorContext(textControlId))
      show(editor.contentComponent)
    }
    else {
      // The anchor is sent as a logical line and column with leansForward, converted from the
      // visual position stored on the editor.
      val logicalPos = editor.visualToLogicalPosition(popupPosition)


      val editorAnchor = BeEditorAnchor(logicalPos.line, logicalPos.column, logicalPos.leansForward)

      trySetContext(BePopupPositionEditorAnchorContext(editorAnchor, textControlId))
      show(editor.contentComponent)
    }
  }

  override fun showInScreenCoordinates(owner: Component, point: Point) {
    if (isOriginalWithReflection()) {
      return super.showInScreenCoordinates(owner, point)
    }
    trySetContext(BePopupPositionScreenPointContext(point.x, point.y))
    show(owner)
  }

  /**
   * The owner is the focused component of this popup's project, which may be null.
   */
  override fun showInFocusCenter() {
    if (isOriginalWithReflection()) {
      return super.showInFocusCenter()
    }
    trySetContext(BePopupPositionFocusContext())
    showForOwner(WindowManager.getInstance().getFocusedComponent(project))
  }

  /**
   * With both an owner id and an owner anchor, the popup is pinned by its own anchor to the
   * owner's anchor; otherwise the builder's screen coordinates are used.
   */
  override fun showImpl(showOptions: PopupShowOptionsBuilder) {
    if (isOriginalWithReflection()) {
      super.showImpl(showOptions)
    }
    val build = showOptions.build()
    val componentId = ConverterStorage.getComponentId(build.owner, settings.session)
    val ownerPoint: AnchoredPoint.Anchor? = build.ownerAnchor
    if (componentId != null && ownerPoint != null) {
      trySetContext(BePopupPositionComponentContext(BePopupRelativePoint(UIElementId(componentId.toString()) as ComponentId,
                                                                      ownerPoint.toBeComponentAnchor(),
                                                                      build.popupAnchor.toBeComponentAnchor())))
    }
    else {
      trySetContext(BePopupPositionScreenPointContext(build.screenX, build.screenY))
    }

    show(build.owner)
  }

  override fun show(owner: Component) {
    showForOwner(owner)
  }

  /**
   * Order matters. Listeners hear beforeShown first. settings.owner is set before getBeModel
   * builds the model. The ModalityState is captured before pumping and removal handlers are
   * registered under it. For non-local sessions, the model goes into activePopups last, after the
   * close handler and pumping are set up. Then the client is told the popup loaded at default
   * size, and the content is marked showing with the owner as foster parent.
   */
  internal fun showForOwner(owner: Component?) {
    val stringSeed = 71558779580220L.toInt()
    for (listener in settings.popupListeners) {
      listener?.beforeShown(LightweightWindowEvent(this))
    }

    // A nested lifetime of Eternal ends only when the removal handler terminates it, and it scopes
    // every subscription made below.
    val lifetime = Lifetime.Eternal.createNested()

    settings.owner = owner

    val model = settings.getBeModel(lifetime, this, popupContentProvider)
    this.popupModel = model

    (content.putClientProperty(decodeString(-329476339, -329457122, stringSeed), true))

    val state = ModalityState.current()
    val session = settings.session

    if (!session.isLocal) {

      val popupModelHost = BackendPopupModelHost.getInstance(session)
      val popupSharedModel = popupModelHost.uiModel


      // Only a focusable popup on the controller gets a BackendPopupWindow stored under the model.
      // A CLOSE result disposes it, found by the model's dataId or else by popupId.
      if (settings.focusable && session.isController) {
        val component = BackendPopupWindow(ComponentUtil.getWindow(owner))
        ConverterStorage.getInstance(session).storeComponent(component, this.popupModel!!, lifetime)

        this.popupModel!!.result.advise(lifetime) { result ->
          if (result == DialogResult.CLOSE) {
            val dataId = this.popupModel!!.dataId.valueOrNull ?: popupId
            getPopupWindow(dataId, session)?.dispose()
          }
        }
      }

      logger<BackendBeAbstractPopup>().trace(decodeString(-329476344, 329464234, stringSeed) + popupId
                                             + decodeString(-329476343, -329452172, stringSeed) + session.clientId)
      PermittedModalityProtocolEntities.getInstance().setModalityForPumping(lifetime, this.popupModel!!, state)

      popupSharedModel.activePopups[popupId] = this.popupModel!!
      popupSharedModel.activePopups.adviseRemoveItem(lifetime, popupId, state) {
        val removeSeed = 106692731814925L.toInt()
        logger<BackendBeAbstractPopup>().trace(decodeString(-1449198580, -1449229196, removeSeed) + popupId
                                               + decodeString(-1449198581, 1449215191, removeSeed) + session.clientId)
        // popupModel is cleared before cancel runs, so cancel writes no CANCEL into the model that
        // was just removed.
        setOk(settings.ok)
        popupModel = null

        BackendFeelLuckyUiHelper.getInstance(session).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
          val completeSeed = 122710689423861L.toInt()
          logger<BackendBeAbstractPopup>().trace(decodeString(821172722, 821188419, completeSeed) + session.clientId)
          // The lifetime ends before cancel, dropping the close and pumping subscriptions before
          // the popup is torn down.
          lifetime.terminate()
          cancel()
          popupContentProvider.finalRunnable?.run()
        }
      }
    }

    if (session.isController) {
      beforeShow()
    }

    if (isOriginalWithReflection()) {
      // The handler learns of the model only after it is built and registered.
      reflectionHandler!!.reflectedPopupWasShown(this, popupModel!!)
    }

    popupModel!!.loaded.fire()
    popupModel!!.resize.fire(BeControlSizes.defaultSize)

    UIUtil.markAsShowing(content, true)
    UIUtil.setFosterParent(content, owner)
    val window = SwingUtilities.getWindowAncestor(component) as? JWindow

    window?.rootPane?.putClientProperty(decodeString(-329476346, 329465564, stringSeed), this)
    shown = true
    visible = true
  }

  /**
   * Maps width and height one-to-one, e.g. 400x300 becomes BeControlSizeCustom(400, 300).
   */
  private fun toBeControlSize(dimension: Dimension): BeControlSize {
    return BeControlSizeCustom(dimension.width, dimension.height)
  }

  override fun canShow(): Boolean {
    if (isOriginalWithReflection()) {
      return super.canShow()
    }
    return true
  }

  /**
   * In model mode the provider's initial content stands in for the popup content, so show(point),
   * showForOwner and dispose all work on that component.
   */
  override fun getContent(): JComponent {
    if (!isOriginalWithReflection()) return popupContentProvider.initialContent
    return super.getContent()
  }

  override fun showCenteredInCurrentWindow(project: Project) {
    if (isOriginalWithReflection()) {
      super.showCenteredInCurrentWindow(project)
    }

    // Records an active-window context carrying the project's rd id before choosing the owner
    // window.
    trySetContext(BePopupPositionActiveWindowContext(project.getRdProjectId()))
    val currentWindow = getCurrentWindow(project)
    showForOwner(currentWindow)
  }

  /**
   * First writer wins, and nothing here clears the context. If showInBestPositionFor(editor)
   * records an editor context, the nested show(contentComponent) keeps it, and a later show reuses
   * it.
   */
  private fun trySetContext(popupContext: BePopupPositionContext) {
    if (settings.context != null) return
    settings.context = popupContext
  }

  /**
   * The size is always stored, but a resize is pushed to the client only for Lux content
   * providers, and only once a model exists.
   */
  override fun setSize(size: Dimension) {
    if (isOriginalWithReflection()) {
      super.setSize(size)
    }

    settings.size = size
    if (popupContentProvider !is BeLuxPopupContentProvider) return
    popupModel?.resize?.fire(settings.size?.let { toBeControlSize(it) } ?: BeControlSizes.defaultSize)
  }

  /**
   * Falls back from the stored size to the superclass size, then to the initial content's
   * preferred size.
   */
  override fun getSize(): Dimension {
    return settings.size ?: super.getSize() ?: popupContentProvider.initialContent.preferredSize
  }

  /**
   * Writes CANCEL to the model before the dispatcher and the superclass react. The dispatcher is
   * skipped when no Application exists.
   */
  override fun cancel(e: InputEvent?) {
    popupModel?.result?.set(DialogResult.CANCEL)
    if (ApplicationManager.getApplication() != null) {
      StackingPopupDispatcher.getInstance().onPopupHidden(this)
    }
    super.cancel(e)
  }

  /**
   * In model mode the width and height flags are ignored; the client is asked to resize to the
   * default size.
   */
  override fun pack(width: Boolean, height: Boolean) {
    if (isOriginalWithReflection()) {
      super.pack(width, height)
    }
    popupModel?.resize?.fire(BeControlSizes.defaultSize)
  }

  private var disposed = false

  /**
   * The result is set to CLOSE first, so the close handler from showForOwner disposes the stored
   * window; cancel then overwrites it with CANCEL. For remote sessions, removing the map entry
   * fires the removal handler registered in showForOwner.
   */
  override fun dispose() {
    if (disposed) return

    val result = popupModel?.result
    result?.set(DialogResult.CLOSE)
    cancel(null)

    UIUtil.markAsShowing(content, false)

    shown = false
    visible = false

    val session = settings.session

    if (session.isRemote && !disposed) {
      BackendPopupModelHost.getInstance(session).uiModel.activePopups.remove(popupId)
    }
    disposed = true

    super.dispose()
  }

  override fun isDisposed(): Boolean {
    if (isOriginalWithReflection()) return super.isDisposed()
    return disposed
  }

  /**
   * In model mode the client decides placement, so the origin is returned.
   */
  override fun getBestPositionFor(dataContext: DataContext): Point {
    if (isOriginalWithReflection()) { return super.getBestPositionFor(dataContext) }
    return Point()
  }

  override fun removeListener(listener: JBPopupListener) {
    super.removeListener(listener)
    settings.popupListeners.remove(listener)
  }

  override fun setShowHints(show: Boolean) {}

  override fun isFocused(): Boolean {
    if (isOriginalWithReflection()) return super.isFocused()
    return false
  }

  /**
   * In model mode there is no local window to move.
   */
  override fun moveToFitScreen() {
    if (!isOriginalWithReflection()) {
      return
    }
    super.moveToFitScreen()
  }

  override fun isNativePopup(): Boolean {
    if (isOriginalWithReflection()) return super.isNativePopup()
    return false
  }

  /**
   * Null before the first show and again after the removal handler runs, so the safe calls in
   * cancel, pack and setSize do nothing then.
   */
  private var popupModel: BeAbstractPopup? = null
}
