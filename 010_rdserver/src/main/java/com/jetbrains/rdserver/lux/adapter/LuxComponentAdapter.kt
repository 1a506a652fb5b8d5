/*
 * Mirrors a backend AWT window onto a remote panel model. Changes to the model's position, size,
 * visibility, graphics configuration and event stream are applied to the window, and the window's
 * own location, size and visibility are written back into the model. Rendering goes through a
 * graphics adapter that exists only while the adapter is bound to a host connection: bindTo
 * creates it under a lifetime that ends with either this adapter or the connection, and unbind or
 * the end of that lifetime drops it. One reentrancy flag is shared by every window-to-model and
 * model-to-window path, so an update in one direction is not echoed back in the other. Repaints
 * are suppressed between notifyLayoutStarts and notifyLayoutFinish, and work posted in between
 * runs when the layout finishes.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // internal AWT/Swing classes of java.desktop
package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import sun.awt.AWTAccessor

/**
 * Subclasses supply the outer lifetime, the model to keep in sync and the window; the adapter
 * registers itself with the host service while it is being constructed.
 */
abstract class LuxComponentAdapter protected constructor(
  outerLifetime: Lifetime,
  protected val model: LxPanel,
  val window: Window
) {
  protected val logger = logger<LuxComponentAdapter>()
  /**
   * Separate logger whose category is a prefix plus the class name; when its trace level is on,
   * construction, binding and model writes log a Throwable so the calling stack is recorded.
   */
  protected val paranoidLogger =
    Logger.getInstance(decodeString(-433710630 - 16428, -433710630 - 8957, 72262391027609L.toInt()) + LuxComponentAdapter::class.java.name)
  /**
   * True between notifyLayoutStarts and notifyLayoutFinish; while set, repaint returns early and
   * runOrQueueAfterLayout queues its work instead of running it.
   */
  private var isInLayout = false
  private val afterLayoutActions = mutableListOf<() -> Unit>()
  /**
   * A single flag guards all directions; a guarded call that arrives while it is set is dropped,
   * not deferred.
   */
  private var reenterLock = false

  /**
   * Nested in the outer lifetime, so ending the outer one also ends this adapter and the
   * disposable derived from it.
   */
  val lifetime = outerLifetime.createNested()
  /**
   * Non-null only while bound; the termination action set up in bindTo clears it again.
   */
  private var bindingLifetime: LifetimeDefinition? = null
  val disposable = lifetime.createNestedDisposable()

  val luxId = LuxHostService.getInstance().register(lifetime, this)

  private var graphicsAdapter: LuxGraphicsAdapter? = null
  /**
   * Most recent MOUSE_PRESSED produced by event conversion, kept as the sample for later drag
   * events.
   */
  private var lastMousePressedEvent: MouseEvent? = null

  init {
    logger.trace { decodeString(-433710630 - 16430, -433710630 - 31301, 72262391027609L.toInt()) + this }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    // Ending the lifetime from outside still goes through dispose, so focus is restored in that
    // case too.
    lifetime.onTermination {
      dispose()
    }

    // Every model subscription below is tied to the adapter lifetime and stops when the adapter
    // ends.
    model.position.advise(lifetime) {
      val key = 50028101913284L.toInt()
      logger.trace {
        decodeString(322825410 + 22553, -322825410 - 17670, key) + it +
        decodeString(322825410 + 22565, -322825410 - 12134, key) + model.location
      }
      receivePosition(it.fromLxInt())
    }
    model.size.advise(lifetime) {
      val key = 134755759341360L.toInt()
      logger.trace {
        decodeString(1160362710 + (-2473).toChar().code, -1160362710 + -(-10330).toChar().code, key) + it +
        decodeString(1160362710 + (-2499).toChar().code, -1160493780 - -(-12032).toChar().code, key) + model.location
      }
      receiveSize(it.width, it.height)
    }
    model.events.advise(lifetime) {
      val key = 43744218398184L.toInt()
      logger.trace {
        decodeString(-23461530 + -(-12942).toChar().code, -23461530 + -(-30720).toChar().code, key) + it +
        decodeString(-23461530 + -(-12901).toChar().code, 23461530 + (-27046).toChar().code, key) + model.location
      }
      receiveEvent(it)
    }
    model.visible.advise(lifetime) {
      val key = 102492819852824L.toInt()
      logger.trace {
        decodeString(2015201250 + (-1991).toChar().code, -2015201250 + -(-1529).toChar().code, key) + it +
        decodeString(2015201250 + (-1959).toChar().code, -2015332320 - -(-20764).toChar().code, key) + model.location
      }
      receiveVisibilityChange(it)
    }
    model.graphicsConfiguration.advise(lifetime) { m -> setGraphicsConfiguration(m.fromModel()) }
    // Lets the client ask for a fresh frame; repaint still does nothing while unbound or during
    // layout.
    model.requestRepaint.set {
      logger.trace { decodeString(1785566610 + (-13621).toChar().code, -1785566610 + -(-32517).toChar().code, 65873699040863L.toInt()) }
      repaint()
    }

    trackInputLocation()
  }

  /**
   * Falls back to the window itself when it is not a RootPaneContainer.
   */
  protected val contentPane: Container get() = (window as? RootPaneContainer)?.contentPane ?: window
  /**
   * Being bound is defined as having a graphics adapter; the session is reachable only through it.
   */
  val isBound get() = graphicsAdapter != null
  val session: ClientAppSession? get() = graphicsAdapter?.connection?.session

  /**
   * Repaints only when the window becomes visible and is bound, because without a graphics adapter
   * there is nowhere to draw.
   */
  private fun receiveVisibilityChange(v: Boolean) {
    // skip changes that arrive while this adapter is itself updating the window or the model
    val guard = this::reenterLock
    if (guard.get()) {
      return
    }
    guard.set(true)
    try {
      window.isVisible = v
      if (v && isBound) {
        window.repaint()
      }
    }
    finally {
      guard.set(false)
    }
  }

  /**
   * The default runs the action and returns false, so nothing is reported back; an override that
   * returns true makes receiveEvent fire key events as unprocessed.
   */
  protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
    action()
    return false
  }

  /**
   * Events that arrive without a session (the adapter is unbound) are logged as errors and
   * dropped.
   */
  private fun receiveEvent(event: LxEvent) {
    val session = session

    if (session == null) {
      val key = 87124140855362L.toInt()
      logger.error(decodeString(729273480 - 13839, 729273480 - 18135, key) + event +
                   decodeString(729273480 - 13840, 729273480 + 6879, key) + this)
      return
    }

    val shouldBeSentToClient = runWithKeyEventCatching {
      // Only drag events receive the remembered press as a sample; every other event is converted
      // with a null sample.
      val isDragEvent = event is LxMouseEvent && event.type == LxMouseEventType.Dragged
      // Dispatch runs under the session's client id so the handlers it reaches see that client.
      val resultEvent = ClientId.withClientId(session.clientId) {
        UnattendedHostEventHelper
          .convertAndDispatchLxEvent(session, event, window, if (isDragEvent) lastMousePressedEvent else null)
      }
      // MouseDragged needs preceding MousePressed event with exact coordinates and original source
      // so we will remember the original event here and use it as a sample
      if (resultEvent?.id == MouseEvent.MOUSE_PRESSED) {
        lastMousePressedEvent = resultEvent as MouseEvent
      }
    }

    if (!shouldBeSentToClient) return

    if (event is LxKeyEvent) {
      // pass the key event on as unprocessed
      model.unprocessedKeyEvents.fire(event)
    }
  }

  /**
   * Skips the update when the window is showing and already at that point; a hidden window is
   * moved without a move event or repaint.
   */
  private fun receivePosition(p: Point) {
    if (window.isShowing && window.location == p) {
      return
    }

    val guard = this::reenterLock
    if (guard.get()) return
    guard.set(true)
    try {
      window.location = p
      if (window.isShowing) {
        // Dispatching COMPONENT_MOVED through the IDE event queue lets listeners on the window see
        // the client-driven move.
        val event = ComponentEvent(window, ComponentEvent.COMPONENT_MOVED)
        IdeEventQueue.getInstance().dispatchEvent(event)
        window.repaint()
      }
    }
    finally {
      guard.set(false)
    }
  }

  /**
   * Non-positive sizes are ignored, so a 0x300 update leaves the window alone; the check compares
   * with the content pane, not the window frame.
   */
  protected open fun receiveSize(width: Int, height: Int) {
    val size = Dimension(width, height)
    if (width <= 0 || height <= 0) {
      return
    }
    if (contentPane.size == size) {
      return
    }

    val guard = this::reenterLock
    if (guard.get()) return
    guard.set(true)
    try {
      // Both preferred sizes and the actual size are set, then validate lays the tree out again
      // before the repaint.
      contentPane.preferredSize = size
      window.preferredSize = size
      window.size = size
      window.validate()
      window.repaint()
    }
    finally {
      guard.set(false)
    }
  }

  /**
   * Writes the location into the model whenever the window is showing; it does not compare it with
   * the model's previous value.
   */
  fun sendPositionToClientIfNeeded() {
    val guard = this::reenterLock
    if (guard.get()) return
    guard.set(true)
    try {
      if (!window.isShowing) {
        return
      }

      val p = window.location.toLx()
      val key = 8150632672016L.toInt()
      logger.trace {
        decodeString(-1215281040 - -23736, -1215281040 - -17944, key) + model.position.valueOrNull +
        decodeString(-1215281040 - -23743, -1215281040 - -15372, key) + p +
        decodeString(-1215281040 - -23742, 1215281040 - (-32150).toChar().code, key) + model.location
      }
      if (paranoidLogger.isTraceEnabled) {
        paranoidLogger.trace(Throwable())
      }
      model.position.set(p)
    }
    finally {
      guard.set(false)
    }
  }

  /**
   * A non-null initialSize takes the place of the content pane size. The model is written only
   * when it has no size yet or width or height differ: with a model size of 800x600 and a desired
   * 800x640, preferredSize becomes 800x640. The preferred size is written, not the size property.
   */
  open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
    val guard = this::reenterLock
    if (guard.get()) return
    guard.set(true)
    try {
      val currentSize = model.size.valueOrNull
      val desiredSize = initialSize ?: contentPane.size
      val needUpdate = currentSize == null || currentSize.width != desiredSize.width || currentSize.height != desiredSize.height

      if (!needUpdate) return

      // Revalidates only a showing window, so its layout matches the size being reported.
      if (window.isShowing) {
        window.revalidate()
      }
      val key = 130268958256964L.toInt()
      logger.trace {
        decodeString(-1694866170 - -(-909).toChar().code, 1694735100 + (-5610).toChar().code, key) + model.preferredSize.valueOrNull +
        decodeString(-1694866170 - -(-910).toChar().code, 1694735100 + (-5634).toChar().code, key) + desiredSize.toLx() +
        decodeString(-1694866170 - -(-927).toChar().code, 1694866170 - (-11102).toChar().code, key) + model.location
      }
      if (paranoidLogger.isTraceEnabled) {
        paranoidLogger.trace(Throwable())
      }
      model.preferredSize.set(desiredSize.toLx())
    }
    finally {
      guard.set(false)
    }
  }

  /**
   * A second call while bound warns and returns. A showing window first pushes its position and
   * size, using the window size as the initial size. The binding lifetime is the intersection of
   * this adapter's and the connection's, so whichever ends first tears down the graphics adapter.
   * bracketIfAlive runs the setup only if that lifetime is still alive, and its termination action
   * resets the bound state. A graphics configuration is then chosen and a first frame painted.
   */
  fun bindTo(connection: LuxHostConnection) {
    val key = 128555159405798L.toInt()
    logger.trace {
      decodeString(-1801688220 - 8349, 1801688220 - 547, key) + this +
      decodeString(-1801688220 - 8350, -1801688220 - 6001, key) + connection
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    if (isBound) {
      logger.warn(decodeString(-1801688220 - 8355, -1801688220 - -3995, key))
      return
    }

    if (window.isShowing) {
      sendPositionToClientIfNeeded()
      sendSizeToClientIfNeeded(window.size)
    }

    val definition = LifetimeDefinition(lifetime intersect connection.lifetime)
    definition.bracketIfAlive(
      {
        graphicsAdapter = connection.bindAdapter(definition, this, model)
        LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(definition, this)
      },
      {
        graphicsAdapter?.dispose()
        graphicsAdapter = null
        bindingLifetime = null
      }
    )
    bindingLifetime = definition
    guessInitialGraphicsConfiguration()
    repaint()
  }

  /**
   * Terminating the binding lifetime runs the teardown registered in bindTo, which disposes and
   * clears the graphics adapter.
   */
  fun unbind() {
    val key = 72356134202785L.toInt()
    logger.trace { decodeString(-1179892140 - -(-8909).toChar().code, -1179761070 + -(-1783).toChar().code, key) + this }
    if (!isBound) {
      logger.warn(decodeString(-1179892140 - -(-8912).toChar().code, -1179761070 + -(-9764).toChar().code, key))
      return
    }

    bindingLifetime?.terminate()
  }

  /**
   * While unbound, a 1x1 image from the window's configuration is returned instead of a back
   * buffer.
   */
  val imageProxy: Image get() = graphicsAdapter?.backBuffer ?: createMockBuffer()

  val graphicsConfiguration get() = window.graphicsConfiguration
  val colorModel: ColorModel get() = window.graphicsConfiguration.colorModel
  /**
   * While unbound, graphics come from a new 1x1 image, so drawing has no visible effect.
   */
  val graphics: Graphics2D get() = graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()

  fun getFontMetrics(font: Font): FontMetrics? = graphicsAdapter?.getFontMetrics(font)

  /**
   * Colour and font setters do nothing while unbound.
   */
  fun setForeground(c: Color) {
    graphicsAdapter?.setColor(c)
  }

  fun setBackground(c: Color) {
    graphicsAdapter?.setBackground(c)
  }

  fun setFont(f: Font) {
    graphicsAdapter?.setFont(f)
  }

  /**
   * Terminates the lifetime first, which unsubscribes from the model and unbinds, and then moves
   * focus away if this window held it.
   */
  fun dispose() {
    logger.trace { decodeString(815255400 + (-28434).toChar().code, -815255400 - 31346, 124748140408447L.toInt()) + this }
    lifetime.terminate()
    restoreFocus()
  }

  /**
   * Requests default focus when the window itself, or any component whose path to the root
   * contains it, holds focus; otherwise focus is left alone.
   */
  private fun restoreFocus() {
    val globalInstance = IdeFocusManager.getGlobalInstance()

    if (this.window.isFocusOwner) {
      globalInstance.requestDefaultFocus(false)
      return
    }

    val component = globalInstance.focusOwner ?: return
    val trackedWindowIsFocused = component.pathToRoot()
      .any { it == window }

    if (!trackedWindowIsFocused) {
      return
    }

    globalInstance.requestDefaultFocus(false)
  }

  /**
   * Builds the window bounds with locationOnScreen, which is the window location, and lets the IDE
   * graphics environment pick the matching configuration.
   */
  private fun guessInitialGraphicsConfiguration() {
    val bounds = window.bounds.apply {
      location = this@LuxComponentAdapter.locationOnScreen
    }
    val environment = IdeGraphicsEnvironment.getInstance()
    setGraphicsConfiguration(environment.findGraphicsConfigurationFor(bounds))
  }

  /**
   * Ignored while unbound and for null, non-Lux or unchanged configurations. Otherwise the
   * configuration is set on the window through AWTAccessor and on the graphics adapter, and both
   * are repainted. Every path returns false.
   */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
    val graphicsAdapter = graphicsAdapter ?: return false
    if (gc == null) {
      return false
    }

    if (gc !is LuxGraphicsConfiguration) {
      return false
    }

    if (gc == window.graphicsConfiguration) {
      // same configuration, no reason to proceed further
      return false
    }

    val key = 69058391191458L.toInt()
    logger.trace {
      decodeString(-387967200 - -2669, -387967200 - -21255, key) + this +
      decodeString(-387967200 - -2668, 387967200 - 24927, key) + gc
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
    graphicsAdapter.setGraphicsConfiguration(gc)

    if (window.isVisible) {
      window.repaint()
    }

    repaint()

    return false
  }

  /**
   * Becoming visible first tries to bind through the host service when unbound. The update is
   * skipped only if both window and model already agree, with an unset model counting as false.
   * Only the model write is guarded, so a nested call still changes the window.
   */
  fun setVisible(v: Boolean) {
    if (v) {
      if (!isBound) {
        LuxHostService.getInstance().bindIfPossible(this)
      }
    }

    if (v == window.isVisible && v == model.visible.valueOrDefault(false)) {
      return
    }

    val key = 48946985677962L.toInt()
    logger.trace {
      decodeString(1538368590 + 5721, 1538368590 + 4090, key) + model.visible.valueOrNull +
      decodeString(1538368590 + 5736, -1538368590 - -898, key) + v +
      decodeString(1538368590 + 5723, -1538368590 - 15900, key) + model.location
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    window.isVisible = v

    val guard = this::reenterLock
    if (!guard.get()) {
      guard.set(true)
      try {
        model.visible.set(v)
      }
      finally {
        guard.set(false)
      }
    }
    if (v) {
      repaint()
    }
  }

  /**
   * Returns true at once when the child already owns focus; otherwise the IDE focus peer moves
   * focus to it within this window.
   */
  fun requestFocus(
    lightweightChild: Component,
    temporary: Boolean,
    focusedWindowChangeAllowed: Boolean,
    time: Long,
    cause: FocusEvent.Cause
  ): Boolean {
    val focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

    return if (focusOwner == lightweightChild) {
      true
    } else {
      IdeKeyboardFocusManagerPeer.deliverFocus(
        focusOwner,
        lightweightChild,
        window,
        temporary,
        focusedWindowChangeAllowed,
        time,
        cause
      )
    }
  }

  fun flush() {
    graphicsAdapter?.flush()
  }

  /**
   * Paints the whole window into fresh adapter graphics and flushes right after, so every call
   * sends a full frame.
   */
  fun repaint() {
    if (isInLayout || !isBound) {
      return
    }

    paint(graphicsAdapter?.createGraphics())
    graphicsAdapter?.flush()
  }

  /**
   * Uses the default cursor when no component is under the pointer.
   */
  fun updateCursor() {
    val componentUnderCursor = IdeMouseInfoPeer.getComponentUnderCursor()
    model.cursor.set((componentUnderCursor?.cursor ?: Cursor.getDefaultCursor()).toLx())
  }

  fun paint(g: Graphics?) {
    window.paint(g)
  }

  fun print(g: Graphics?) {
    window.print(g)
  }

  /**
   * Both values come straight from the window: the screen location is its location and the minimum
   * size is its current size.
   */
  val locationOnScreen get() = window.location
  val minimumSize get() = window.size

  fun notifyLayoutStarts() {
    isInLayout = true
  }

  /**
   * The flag is cleared before the queued actions run, so an action that calls
   * runOrQueueAfterLayout runs immediately instead of being appended to the list being iterated.
   * The list is then emptied and a visible window repainted.
   */
  fun notifyLayoutFinish() {
    isInLayout = false
    afterLayoutActions.forEach { action ->
      action()
    }
    afterLayoutActions.clear()

    if (!window.isVisible) return
    // any component that was modified in layout process conditionally or unconditionally
    // should be repainted to the client
    window.repaint()
  }

  fun runOrQueueAfterLayout(runnable: () -> Unit) {
    if (!isInLayout) {
      runnable()
      return
    }
    afterLayoutActions += runnable
  }

  /**
   * Ids come from a counter in the companion object, so they increase across all adapters, not per
   * adapter; the entry is registered under the caller's lifetime.
   */
  fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
    val id = LxLocalComponentId(localComponentCounter++)
    model.localComponents.addUnique(lifetime, id, localComponentModel)
    val key = 2458281770611L.toInt()
    logger.trace {
      decodeString(1560519420 - (-19816).toChar().code, -1560519420 - -(-5885).toChar().code, key) + localComponentModel.javaClass.name +
      decodeString(1560519420 - (-19817).toChar().code, -1560519420 - -(-17058).toChar().code, key) + id +
      decodeString(1560519420 - (-19809).toChar().code, -1560519420 - -(-1716).toChar().code, key) + this
    }
    return id
  }

  private fun trackInputLocation() {
    trackFocusedComponentInWindow(window, lifetime) {
    }
  }

  /**
   * On any focus manager property change, the current focus owner is reported if it lies inside
   * the window; a null owner is skipped. When the lifetime ends, the listener is removed and null
   * is reported.
   */
  private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
    val kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager()

    val kfmListener = object : PropertyChangeListener {
      override fun propertyChange(evt: PropertyChangeEvent) {
        val focusOwner = kfm.focusOwner ?: return
        if (SwingUtilities.isDescendingFrom(focusOwner, window)) {
          listener.accept(focusOwner)
        }
      }
    }

    lifetime.bracketIfAlive({ kfm.addPropertyChangeListener(kfmListener) },
                            {
                              kfm.removePropertyChangeListener(kfmListener)
                              listener.accept(null)
                            })
  }

  /**
   * Returns 0 while unbound.
   */
  fun drawOperationsCollected(): Int {
    return graphicsAdapter?.drawOperationsCollected() ?: 0
  }

  /**
   * Returns null while unbound.
   */
  fun clearDrawOperations(): Unit? = graphicsAdapter?.clear()

  private fun createMockBuffer(): BufferedImage {
    return ImageUtil.createImage(graphicsConfiguration, 1, 1, BufferedImage.TYPE_INT_RGB)
  }

  /**
   * Includes class name, bound state, luxId and the window class name.
   */
  override fun toString(): String {
    val key = 46482078566115L.toInt()
    val state = if (isBound) decodeString(1942457400 + 31935, -1942457400 + -(-20497).toChar().code, key)
    else decodeString(1942457400 + 31936, 1942457400 + (-12488).toChar().code, key)
    return "${javaClass.simpleName}$state${decodeString(1942457400 + 31937, 1942457400 + (-28820).toChar().code, key)}$luxId" +
           "${decodeString(1942457400 + 31938, 1942457400 + (-5344).toChar().code, key)}${window.javaClass.simpleName}"
  }

  companion object {
    /**
     * Shared by every adapter; addLocalComponent is its only reader and writer.
     */
    private var localComponentCounter: Int = 0
    var timestamps: Array<ActionTimestamp>? = null

    /**
     * Packed texts for log and warning messages, held at fixed indices; decodeString fills
     * decodedStrings lazily at the same index.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Reads each block as a run of entries, each preceded by its length, and XORs every character
     * with the block key combined with a seven-entry repeating mask.
     */
    init {
      val strings = arrayOfNulls<String>(51)
      var count = 0
      val blockMasks = intArrayOf(27, 123, 76, 44, 103, 69, 69)
      // the string table is packed into two blocks: each entry is preceded by its length
      for ((packed, firstLength, blockKey) in listOf(Triple("", 13, 105), Triple("", 15, 108))) {
        var length = firstLength
        var pos = -1
        while (true) {
          pos++
          val chars = packed.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (blockKey xor blockMasks[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          pos += length
          if (pos >= packed.length) break
          length = packed[pos].code
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(51)
    }

    /**
     * The slot index is id XOR key XOR 3635, limited to 16 bits. A cached result is returned
     * directly; otherwise the stored text is unpacked once and cached.
     */
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 3635) and 65535
      if (decodedStrings[index] != null) {
        return decodedStrings[index]!!
      }
      val chars = encodedStrings[index]!!.toCharArray()
      val shiftTable = intArrayOf(
        193, 205, 145, 247, 79, 117, 232, 84, 161, 155,
        83, 163, 63, 189, 142, 204, 234, 253, 216, 178,
        8, 213, 183, 18, 243, 43, 170, 123, 19, 233,
        65, 202, 162, 31, 73, 95, 77, 209, 164, 61,
        182, 23, 97, 131, 72, 248, 179, 102, 49, 127,
        160, 166, 14, 198, 231, 81, 24, 225, 134, 42,
        45, 16, 76, 249, 37, 194, 82, 108, 2, 152,
        124, 27, 89, 255, 9, 114, 129, 85, 91, 20,
        221, 40, 120, 141, 236, 41, 176, 153, 121, 219,
        137, 226, 38, 139, 119, 34, 62, 88, 68, 92,
        207, 104, 146, 214, 64, 115, 51, 192, 105, 237,
        66, 44, 35, 210, 144, 55, 130, 246, 229, 5,
        103, 29, 187, 26, 57, 30, 112, 191, 223, 174,
        169, 59, 149, 215, 188, 99, 230, 224, 240, 4,
        21, 186, 157, 147, 33, 116, 185, 165, 220, 199,
        150, 200, 208, 101, 167, 111, 125, 7, 244, 148,
        6, 175, 12, 98, 172, 53, 78, 15, 168, 60,
        28, 13, 250, 69, 239, 109, 245, 133, 252, 241,
        184, 90, 67, 180, 94, 126, 156, 211, 113, 118,
        171, 32, 242, 140, 36, 217, 143, 56, 173, 46,
        50, 87, 71, 17, 128, 86, 227, 251, 106, 197,
        3, 218, 203, 10, 70, 47, 181, 177, 96, 25,
        158, 93, 206, 52, 39, 122, 58, 74, 254, 201,
        48, 196, 0, 151, 138, 159, 154, 135, 212, 228,
        195, 132, 235, 238, 1, 80, 190, 54, 11, 100,
        22, 110, 222, 107, 136, 75
      )
      // The first character selects a shift. The even and odd keys are the low byte and the second
      // byte of seed XOR key, minus that shift and wrapped into 0..255: a byte of 10 with a shift
      // of 20 gives -10, stored as 246.
      val shift = shiftTable[chars[0].code and 255]
      val mixed = seed xor key
      var evenKey = (mixed and 255) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 65535) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // After each character, its key is rotated right by three bits within a byte and XORed
          // with that character, so each output depends on the earlier ones of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 255
        } else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 255
        }
      }
      // Interned and cached, so later calls with the same index return the same instance.
      decodedStrings[index] = String(chars).intern()
      return decodedStrings[index]!!
    }
  }
}
