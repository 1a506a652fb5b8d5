// Stand-in for the protocol's generated lux models: a panel (window) the host paints for a client, with its position,
// size, visibility, cursor and graphics configuration, the input events the client sends, the key events handed
// back unprocessed, and the local components shown in it.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxPoint(val x: Int, val y: Int)
data class LxDimension(val width: Int, val height: Int)
data class LxCursor(val type: Int)
/** A screen of the client: its bounds and scale. */
data class LxGraphicsConfiguration(val x: Int, val y: Int, val width: Int, val height: Int, val scale: Double)

abstract class LxEvent

abstract class LxMouseEventBase(val x: Int, val y: Int, val modifiers: Int, val `when`: Long) : LxEvent()
enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited }
class LxMouseEvent(val type: LxMouseEventType, x: Int, y: Int, val button: Int, val clickCount: Int, modifiers: Int, `when`: Long) :
  LxMouseEventBase(x, y, modifiers, `when`)
class LxMouseWheelEvent(x: Int, y: Int, val wheelRotation: Int, modifiers: Int, `when`: Long) : LxMouseEventBase(x, y, modifiers, `when`)

enum class LxKeyEventType { Pressed, Released, Typed }
class LxKeyEvent(val type: LxKeyEventType, val keyCode: Int, val keyChar: Char, val modifiers: Int, val `when`: Long) : LxEvent()

class LxInputMethodEvent(val text: String, val committedCharacterCount: Int, val selectPreviousCharacter: Boolean) : LxEvent()

enum class LxWindowEventType { GainedFocus, LostFocus, Activated, Deactivated }
class LxWindowEvent(val type: LxWindowEventType, val opposite: LxWindowRef?) : LxEvent()

/** The window on the other side of a window event. */
abstract class LxWindowRef
class LxPopupWindowRef(val id: Int) : LxWindowRef()
class LxLuxWindowRef(val id: Int) : LxWindowRef()
class LxIdeFrameRef : LxWindowRef()
class LxNonLuxWindowRef : LxWindowRef()

data class LxLocalComponentId(val id: Int)
abstract class LxLocalComponent
class LxLocalBeControl(val control: BeControl) : LxLocalComponent()

class LxPanel(val location: String) {
  val position = OptProperty<LxPoint>()
  val size = OptProperty<LxDimension>()
  val preferredSize = OptProperty<LxDimension>()
  val visible = OptProperty<Boolean>()
  val cursor = OptProperty<LxCursor>()
  val graphicsConfiguration = OptProperty<LxGraphicsConfiguration>()
  val events = Signal<LxEvent>()
  val unprocessedKeyEvents = Signal<LxKeyEvent>()
  val localComponents = ViewableMap<LxLocalComponentId, LxLocalComponent>()
  /** The client asks the host to repaint the panel. */
  val requestRepaint = RdCall<Unit, Unit>()
}
