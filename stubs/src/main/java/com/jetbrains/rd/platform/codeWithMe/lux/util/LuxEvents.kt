// Stand-in for the rd platform's lux event conversion: a client's lux event becomes the AWT event it stands for,
// aimed at the host window [target]; and a helper that sets a (private) field by name.
package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxKeyEventType
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxMouseWheelEvent
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowEventType
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.Component
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import java.awt.event.WindowEvent
import java.awt.font.TextHitInfo
import java.text.AttributedString

/** The mouse event, at the deepest component of [target] under it; a drag keeps the source of [refEvent], its press. */
fun LxMouseEventBase.fromLx(clientId: ClientId, target: Window, isPopupTrigger: Boolean, refEvent: MouseEvent?): MouseEvent {
  if (this is LxMouseWheelEvent) {
    return MouseWheelEvent(target, MouseEvent.MOUSE_WHEEL, `when`, modifiers, x, y, 0, isPopupTrigger,
                           MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, wheelRotation)
  }
  val event = this as LxMouseEvent
  val id = when (event.type) {
    LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
    LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
    LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
    LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
    LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
    LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
    LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
  }
  val source: Component = if (id == MouseEvent.MOUSE_DRAGGED && refEvent != null) refEvent.component
                          else javax.swing.SwingUtilities.getDeepestComponentAt(target, x, y) ?: target
  val point = javax.swing.SwingUtilities.convertPoint(target, x, y, source)
  return MouseEvent(source, id, `when`, modifiers, point.x, point.y, event.clickCount, isPopupTrigger, event.button)
}

/** The key event, for the focus owner of [target]. */
fun LxKeyEvent.fromLx(clientId: ClientId, target: Window): KeyEvent {
  val id = when (type) {
    LxKeyEventType.Pressed -> KeyEvent.KEY_PRESSED
    LxKeyEventType.Released -> KeyEvent.KEY_RELEASED
    LxKeyEventType.Typed -> KeyEvent.KEY_TYPED
  }
  val code = if (id == KeyEvent.KEY_TYPED) KeyEvent.VK_UNDEFINED else keyCode
  return KeyEvent(target.focusOwner ?: target, id, `when`, modifiers, code, keyChar)
}

/** The input method event with the text composed so far, for the focus owner of [target]. */
fun LxInputMethodEvent.fromLx(clientId: ClientId, target: Window): InputMethodEvent =
  InputMethodEvent(target.focusOwner ?: target, InputMethodEvent.INPUT_METHOD_TEXT_CHANGED,
                   AttributedString(text).iterator, committedCharacterCount, TextHitInfo.leading(text.length), null)

/** The window event of [target]; [resolve] finds the host window the client's other window stands for. */
fun LxWindowEvent.fromLx(clientId: ClientId, target: Window, resolve: (LxWindowRef?) -> Window?): WindowEvent {
  val id = when (type) {
    LxWindowEventType.GainedFocus -> WindowEvent.WINDOW_GAINED_FOCUS
    LxWindowEventType.LostFocus -> WindowEvent.WINDOW_LOST_FOCUS
    LxWindowEventType.Activated -> WindowEvent.WINDOW_ACTIVATED
    LxWindowEventType.Deactivated -> WindowEvent.WINDOW_DEACTIVATED
  }
  return WindowEvent(target, id, resolve(opposite))
}

/** Sets the field [name] of this object (declared in its class or a superclass) to [value]. */
fun Any.setField(name: String, value: Any?) {
  var type: Class<*>? = javaClass
  while (type != null) {
    val field = type.declaredFields.firstOrNull { it.name == name }
    if (field != null) {
      field.isAccessible = true
      field.set(this, value)
      return
    }
    type = type.superclass
  }
  throw NoSuchFieldException(name)
}
