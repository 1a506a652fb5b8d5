/*
 * Converts input events from a remote client's protocol into AWT events for a given window and
 * sends them through the IDE event queue. convertAndDispatchLxEvent first calls convertLxEvent,
 * which picks a fromLx conversion by event kind. It then applies side effects for that kind before
 * dispatch: focus-peer updates for window events, mouse-info and cursor updates for mouse events,
 * and a one-character selection for flagged input-method events. Log texts and a registry key come
 * from a string table that is built once when the object initializes and is then decoded entry by
 * entry and cached in shared arrays.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // internal AWT/Swing classes of java.desktop
package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

object UnattendedHostEventHelper {
  // Per-position mask applied while unpacking the string table
  private val CHUNK_MASK = intArrayOf(82, 4, 30, 19, 107, 109, 21)

  // Key offsets selected by the first character of a packed string
  private val KEY_SHIFTS = intArrayOf(
    141, 6, 32, 111, 170, 185, 223, 130, 125, 28, 117, 78, 134, 37, 133, 146,
    252, 30, 93, 232, 128, 173, 222, 9, 75, 246, 76, 105, 207, 55, 191, 106,
    82, 248, 60, 168, 41, 227, 152, 184, 144, 36, 240, 63, 46, 81, 145, 87,
    8, 159, 226, 174, 45, 120, 88, 127, 83, 26, 245, 38, 118, 148, 77, 14,
    251, 5, 224, 85, 196, 209, 158, 178, 97, 198, 86, 172, 204, 250, 104, 3,
    1, 140, 43, 10, 34, 205, 154, 15, 126, 180, 237, 33, 228, 95, 215, 218,
    220, 189, 139, 42, 211, 213, 234, 155, 115, 107, 66, 199, 181, 123, 153, 49,
    80, 91, 56, 11, 200, 54, 72, 160, 253, 187, 214, 161, 84, 4, 186, 110,
    176, 53, 167, 114, 135, 192, 16, 255, 217, 17, 57, 113, 183, 103, 171, 197,
    221, 233, 44, 208, 119, 68, 71, 206, 165, 150, 96, 229, 70, 48, 241, 65,
    190, 108, 64, 102, 242, 20, 132, 131, 143, 188, 157, 98, 212, 231, 27, 74,
    13, 147, 89, 162, 156, 23, 31, 203, 79, 19, 202, 25, 2, 69, 193, 122,
    129, 175, 247, 137, 254, 100, 149, 244, 136, 166, 29, 58, 101, 249, 90, 243,
    163, 121, 47, 236, 216, 138, 99, 112, 116, 151, 67, 59, 239, 219, 194, 0,
    182, 109, 230, 124, 12, 61, 18, 21, 62, 201, 210, 52, 179, 164, 50, 235,
    177, 22, 7, 142, 51, 35, 169, 39, 92, 94, 195, 24, 225, 40, 73, 238
  )

  /**
   * Filled once at object initialization by unpackStrings. Its 14 slots must line up with
   * decryptedStrings, because decryptString indexes both arrays with the same slot.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()
  /**
   * Cache of decoded entries. A slot that is still null has not been decoded yet; once filled, it
   * is returned as is on every later call.
   */
  private val decryptedStrings = arrayOfNulls<String>(14)

  private val logger = Logger.getInstance(UnattendedHostEventHelper::class.java)

  /**
   * A getter rather than a stored value, so the service instance is looked up again on each
   * access.
   */
  private val hostService: LuxHostService get() = LuxHostService.getInstance()

  /**
   * Returns the AWT event that was dispatched. refEvent is used only when converting mouse events,
   * and an unsupported event kind makes convertLxEvent raise an error.
   */
  fun convertAndDispatchLxEvent(session: ClientAppSession, lxEvent: LxEvent, target: Window, refEvent: MouseEvent? = null): AWTEvent? {
    val stringSalt = 30618649689673L.toInt()
    val event = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-172225980 + 34878, -172225980 + 60615, stringSalt) + lxEvent +
                   decryptString(-172225980 + 34881, 172225980 - 50086, stringSalt) + event)
    }
    when (event) {
      is WindowEvent -> {
        val focusRequestsLog = FocusManagerImpl.FOCUS_REQUESTS_LOG
        if (focusRequestsLog.isDebugEnabled) {
          focusRequestsLog.debug(decryptString(-172225980 + 34883, -172225980 + 31277, stringSalt) + event, null)
        }
        // When this registry flag is on, the focus peer is left alone. When it is off, gained
        // focus records event.window and lost focus clears the record to null. Any other window
        // event id changes nothing.
        if (!Registry.`is`(decryptString(-172225980 + 34882, -172225980 + 47236, stringSalt))) {
          when (event.id) {
            WindowEvent.WINDOW_GAINED_FOCUS -> {
              IdeToolkit.getInstance().getKeyboardFocusManagerPeer().setCurrentFocusedWindow(event.window)
            }
            WindowEvent.WINDOW_LOST_FOCUS -> {
              IdeToolkit.getInstance().getKeyboardFocusManagerPeer().setCurrentFocusedWindow(null)
            }
          }
        }
      }
      is MouseEvent -> {
        // Updates the toolkit's mouse info before the event is put on the queue.
        IdeMouseInfoPeer.processMouseEvent(event, target)
        if (event.id == MouseEvent.MOUSE_EXITED) {
          // The cast requires the target's peer to be a LuxWindowPeer. Any other peer type throws
          // ClassCastException.
          val peer = AWTAccessor.getComponentAccessor().getPeer(target) as LuxWindowPeer
          peer.updateCursorImmediately()
        }
      }
      else -> {
        // The selection is made before dispatch, so the input-method event then acts on it. For
        // example, a caret at 5 selects 4..5, while a caret at 0 selects nothing.
        if (lxEvent is LxInputMethodEvent && lxEvent.selectPreviousCharacter) {
          selectPreviousCharacter(event.source)
        }
      }
    }
    IdeEventQueue.getInstance().dispatchEvent(event)
    return event
  }

  /**
   * Only editor components and Swing text components are handled. Any other event source is
   * ignored.
   */
  private fun selectPreviousCharacter(editorComponent: Any) {
    when (editorComponent) {
      is EditorComponentImpl -> {
        val editor = editorComponent.editor
        val caretOffset = editor.caretModel.offset
        if (caretOffset > 0) {
          editor.selectionModel.setSelection(caretOffset - 1, caretOffset)
        }
      }
      is JTextComponent -> {
        val caretOffset = editorComponent.caret.dot
        if (caretOffset > 0) {
          editorComponent.select(caretOffset - 1, caretOffset)
        }
      }
    }
  }

  /**
   * Each branch returns directly, so control reaches the final error call only for event kinds
   * that are not listed.
   */
  private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: MouseEvent?): AWTEvent? {
    when (e) {
      is LxMouseEventBase -> {
        return e.fromLx(clientId, target, false, refEvent) as AWTEvent
      }
      is LxKeyEvent -> {
        return e.fromLx(clientId, target) as AWTEvent
      }
      is LxInputMethodEvent -> {
        return e.fromLx(clientId, target) as AWTEvent
      }
      is LxWindowEvent -> {
        // The resolver maps a window reference to a Window. A popup reference is looked up through
        // the controller session, a Lux window reference through the host service adapter, and
        // frame and non-Lux references fall back to the last focused IDE window. Any other
        // reference type raises an error.
        return e.fromLx(clientId, target, { ref ->
          val stringSalt = 48294431438770L.toInt()
          when (ref) {
            null -> null
            is LxPopupWindowRef -> {
              val popupSession = getApplication().getControllerSessionOrNull()
              val popupWindow = popupSession?.let { BackendBeAbstractPopup.getPopupWindow(ref.id, it) }
              // A missing popup only logs a warning, and the conversion still goes ahead with a
              // null window.
              if (popupWindow == null) {
                logger.warn(decryptString(1819120530 + 51166, -1819120530 - 50095, stringSalt) + ref.id +
                            decryptString(1819120530 + 51167, -1819120530 - 53039, stringSalt))
              }
              popupWindow
            }
            is LxLuxWindowRef -> hostService.getAdapter(ref.id)?.window
            is LxIdeFrameRef, is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
            else -> error(decryptString(1819120530 + 51172, 1819120530 + 42964, stringSalt) + ref)
          }

        }) as AWTEvent
      }
    }
    error(decryptString(-1464576180 + 51901, 1464576180 - 48140, 82449022668488L.toInt()) + e)
  }

  // Builds the packed string table from its two encoded segments
  private fun unpackStrings(): Array<String?> {
    // Has 14 slots, the same as decryptedStrings.
    val strings = arrayOfNulls<String>(14)
    // The second segment starts storing at the index the first segment returned, so the two
    // segments fill the table without overlap.
    val count = unpackChunks("", 7, 45, strings, 0)
    unpackChunks("", 20, 89, strings, count)
    return strings
  }

  // Each chunk is followed by a character holding the length of the next chunk
  private fun unpackChunks(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    var index = start
    var length = firstLength
    var position = 0
    while (true) {
      // Each character is XORed with the key combined with CHUNK_MASK[j % 7]. The mask position
      // restarts at 0 for every chunk.
      val chars = data.substring(position, position + length).toCharArray()
      for (j in chars.indices) {
        chars[j] = (chars[j].code xor (key xor CHUNK_MASK[j % 7])).toChar()
      }
      target[index++] = String(chars).intern()
      position += length
      // Returns the index one past the last stored entry. Otherwise, the character at the current
      // position gives the length of the next chunk and is skipped.
      if (position >= data.length) return index
      length = data[position].code
      position++
    }
  }

  // Decodes an entry of the string table on first use and caches it
  private fun decryptString(index: Int, seed: Int, salt: Int): String {
    // The slot depends only on index, salt and the constant, and is masked to 16 bits. It must
    // fall within the 14 table slots or the array access throws. seed only matters the first time
    // a slot is decoded, because later calls return the cached value.
    val slot = (index xor salt xor 0x6cc8) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character selects a shift that is subtracted from both
      // keys, with wrap into 0..255. For example, a low byte of 10 with a shift of 30 gives -20,
      // which becomes 236.
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then XORed with the character just
          // decoded. So each even position's key depends on the previous even character; for
          // example, a key of 1 rotates to 32 before the XOR. Odd positions follow the same rule
          // with their own key.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The decoded value is interned and cached, so it is decoded only once per slot.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
