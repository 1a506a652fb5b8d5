/*
 * RdBalloon implements the platform Balloon without drawing anything in Swing. It converts the
 * content into a BeBalloon model and publishes that model into the session's shared beBalloons map
 * under a per-instance id. show builds the model, sets a positioning context through
 * enrichContext, subscribes to client hide requests and to map removals, and then stores the
 * model. Every close path (hide, dispose, a client hide result, removal of the map entry) goes
 * through hideAndDispose. That method uses the nested lifetime as a one-shot guard: it terminates
 * the lifetime, notifies listeners, removes the map entry and disposes the balloon.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.Balloon.Position
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindow
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rd.ui.bedsl.util.BeUtil.Companion.toBePosition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JLayeredPane

/**
 * A balloon whose on-screen form exists only as a model entry. The backend object keeps the model,
 * the listeners and the lifecycle.
 */
@Suppress("UNCHECKED_CAST")
class RdBalloon(private val session: ClientAppSession, private val settings: RdBalloonSettings) : Balloon {
  /**
   * Map shared by every balloon of this session. Each instance only reads and writes the entry
   * under its own balloonRdMapId.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons

  /**
   * Nested under the popup model host. Terminating it ends the content conversion and both
   * subscriptions made in show, and its isNotAlive state marks the balloon as already closed.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime
  /**
   * Taken from the class-wide counter, so instances in one JVM get distinct keys starting at 1.
   */
  private val balloonRdMapId = idCounter.incrementAndGet()
  /**
   * Stays null until show builds the model. That includes the case where show returns early, so
   * revalidate does nothing before then.
   */
  private var balloonBeModel: BeBalloon? = null

  /**
   * Adding a listener that is already present is ignored. Iteration in the fire methods works on a
   * snapshot, so listeners may be added during a notification.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet<JBPopupListener>()
  private var myOnClickListener: ActionListener? = null
  /**
   * Set just before publishing and cleared in hideAndDispose. It blocks a second show while this
   * one is active.
   */
  private var isShown = false
  /**
   * Holds the content for as long as the balloon is shown; hideAndDispose takes it back out.
   */
  private var showingContainer: ShowingContainer? = null

  /**
   * Wraps the fixed point in a static tracker, so every show overload ends in the tracker-based
   * version.
   */
  override fun show(target: RelativePoint?, preferredPosition: Position?) {
    show(PositionTracker.Static(target), preferredPosition)
  }


  /**
   * Anchors at the pane's top-left corner. A null pane throws at the !! operator.
   */
  override fun show(pane: JLayeredPane?) {
    show(RelativePoint(pane!!, Point(0, 0)), Position.above)
  }

  /**
   * Uses integer halves of the current size, e.g. a 200x101 component gives the point (100, 50).
   */
  override fun showInCenterOf(component: JComponent?) {
    show(RelativePoint(component!!, component.size.let { Point(it.width / 2, it.height / 2) }), Position.above)
  }


  /**
   * The early returns are checked in this order: the fake-balloon property, the notification flag,
   * an already shown balloon, an invisible tracker component. None of them notifies listeners or
   * touches any state.
   */
  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Position?) {
    val seed = 67285401779805L.toInt()
    logger.trace(decodeString(444137038, -444134964, seed))

    // Content carrying the InfoAndProgressPanel.FAKE_BALLOON client property is never published.
    if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
      logger.trace(decodeString(444137039, 444130387, seed))
      return
    }

    if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
      logger.trace(decodeString(444137032, 444128921, seed))
      return
    }


    if (isShown) {
      logger.trace(decodeString(444137033, 444119760, seed))
      return
    }

    // Only a tracker component that exists and is invisible stops the show. A null tracker or a
    // null component goes on.
    if (tracker?.component?.let { !it.isVisible } == true) {
      logger.trace(decodeString(444137034, 444110547, seed))
      return
    }

    // Listeners receive beforeShown while isShown is still false.
    fireBeforeShown()
    isShown = true

    // The project comes from the data context of the tracker component. With no tracker or no
    // component, null is passed on to ShowingContainer.getInstance.
    val project = tracker?.component?.let { DataManager.getInstance().getDataContext(it).project }
    showingContainer = ShowingContainer.getInstance(project)
    showingContainer?.add(settings.content)

    // The conversion is bound to the balloon's lifetime, so terminating it in hideAndDispose stops
    // tracking changes to the content.
    val content = settings.content.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime)
    val behaviour = BeBehaviorControl(content)
    val beBalloon = BeBalloon(behaviour, settings.toBeModel())
    // The context is set before the model enters the map, so the entry already carries its
    // position data when it is stored.
    enrichContext(beBalloon, tracker, preferredPosition)
    balloonBeModel = beBalloon

    // A hide result from the model closes the balloon, and the received value becomes the isOk
    // reported to onClosed listeners.
    beBalloon.hideWithResult.advise(lifetime) {
      logger.trace { "${decodeString(927087726, -927087012, 23464333442152L.toInt())}$it" }
      hideAndDispose(it)
    }
    // Sees every add and remove in the shared map. Only the removal of this balloon's own key
    // closes it; other events are just traced.
    beBalloons.adviseAddRemove(lifetime) { type, key, _ ->
      val lambdaSeed = 42682844690167L.toInt()
      logger.trace { "${decodeString(-540281092, 540291047, lambdaSeed)}$type${decodeString(-540281091, -540309335, lambdaSeed)}$key" }
      if (key == balloonRdMapId && type == AddRemove.Remove) {
        logger.trace { "${decodeString(-540281094, 540278808, lambdaSeed)}$key" }
        hideAndDispose(false)
      }
      else {
        logger.trace(decodeString(-540281093, -540310377, lambdaSeed))
      }
    }

    logger.trace { "${decodeString(444137028, 444108135, seed)}$balloonRdMapId${decodeString(444137029, -444122912, seed)}" }
    // Stored only after both subscriptions exist, so a removal of this key is seen by the handler
    // above.
    beBalloons[balloonRdMapId] = beBalloon
    beBalloon.updateLayout.fire(Unit)
    // Publishes balloonShown on the application-wide BalloonListener topic after the model is in
    // the map.
    balloonListener.balloonShown(this)
  }

  /**
   * Fetches the publisher from the message bus on each access instead of caching it.
   */
  private val balloonListener: BalloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  /**
   * Picks a positioning context by the kind of component under the point. It sets none when the
   * tracker is null or recalculateLocation returns null, and for a static tracker it takes the
   * component from the point.
   */
  private fun enrichContext(beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Position?) {
    tracker ?: return
    val point = tracker.recalculateLocation(this) ?: return
    val bePosition = preferredPosition.toBePosition()
    val component = if (tracker is PositionTracker.Static<*>) point.originalComponent else tracker.component

    // For editor text, a generic point context that is already an editor context wins. Otherwise
    // an editor id is required, and the anchor variant is used only when the editor holds
    // ANCHOR_POPUP_POSITION.
    if (component is EditorComponentImpl) {
      val beContext = BeBackendContextProvider.getPointContext(session, point, null)
      if (beContext is BePopupPositionEditorContext) {
        beBalloon.context.set(beContext)
        return
      }
      val editor = component.editor
      val editorId = BackendEditorHost.textControlIdForSession(editor, session)
      editorId ?: return

      val anchor = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)?.let {
        // The stored visual position is turned into a logical line, column and leansForward for
        // the anchor.
        val logicalPosition = editor.visualToLogicalPosition(it)
        BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward)
      }
      beBalloon.context.set(anchor?.let { BePopupPositionEditorAnchorContext(it, editorId, bePosition) } ?: BePopupPositionEditorContext(editorId, bePosition))
    }
    else if (component is EditorGutterComponentEx) {
      // Only EditorImpl gutters are handled. The line comes from the y of the original point, and
      // the column is always 0.
      val editor = component.editor as? EditorImpl ?: return
      val editorId = BackendEditorHost.textControlIdForSession(editor, session)
      editorId ?: return
      beBalloon.context.set(BePopupPositionEditorGutterContext(editor.xyToLogicalPosition(point.originalPoint).line, 0, editorId, bePosition))
    }
    else {
      // Any other component gets the generic point context with the position; a null result leaves
      // the context unset.
      BeBackendContextProvider.getPointContext(session, point, position = bePosition)?.let { beBalloon.context.set(it) }
    }
  }

  /**
   * Reports an empty size, because the backend never lays this balloon out.
   */
  override fun getPreferredSize(): Dimension = Dimension()

  override fun setBounds(bounds: Rectangle?) {

  }

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  /**
   * Each listener gets its own event object wrapping this balloon.
   */
  private fun fireBeforeShown() {
    for (listener: JBPopupListener in myPopupListeners) {
      listener.beforeShown(LightweightWindowEvent(this as LightweightWindow))
    }
  }

  private fun fireOnClosed(isOk: Boolean) {
    for (listener: JBPopupListener in myPopupListeners) {
      listener.onClosed(LightweightWindowEvent(this as LightweightWindow, isOk))
    }
  }

  override fun hide() {
    logger.trace(decodeString(-1651756548, -1651744330, 92292900483552L.toInt()))
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val seed = 11722601574203L.toInt()
    logger.trace("${decodeString(1635839780, -1635812812, seed)}$ok${decodeString(1635839781, 1635821775, seed)}")
    hideAndDispose(ok)
  }

  /**
   * This is the single teardown path. Disposer.dispose(this) calls dispose, which comes back here;
   * by then the lifetime is terminated, so the guard returns at once.
   */
  private fun hideAndDispose(isOk: Boolean) {
    val seed = 26835002624508L.toInt()
    logger.trace("${decodeString(46975485, -46974742, seed)}$isOk")
    if (lifetimeDefinition.isNotAlive) {
      logger.trace(decodeString(46975484, -46969422, seed))
      return
    }
    logger.trace(decodeString(46975487, 46981609, seed))

    isShown = false
    showingContainer?.remove(settings.content)

    logger.trace(decodeString(46975486, 46956850, seed))
    // The lifetime is terminated before listeners run and before the map entry goes. A listener
    // that calls hide therefore returns at the guard, and the map-removal handler is already
    // unsubscribed when the entry is removed.
    lifetimeDefinition.terminate()
    fireOnClosed(isOk)

    logger.trace("${decodeString(46975481, -46981999, seed)}$balloonRdMapId${decodeString(46975480, -46986809, seed)}")
    // Removing the entry takes the model out of the session map.
    beBalloons.remove(balloonRdMapId)
    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {

  }

  /**
   * True only between a completed show and the following hide.
   */
  override fun wasFadedIn(): Boolean {
    return isShown
  }

  /**
   * Faded out and disposed both mean that the lifetime has been terminated, so neither can become
   * false again.
   */
  override fun wasFadedOut(): Boolean = !lifetime.isAlive

  override fun isDisposed(): Boolean {
    return !lifetime.isAlive
  }

  /**
   * The title is forwarded to the settings object.
   */
  override fun setTitle(title: String?) {
    settings.setTitle(title)
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  /**
   * Fires a layout update on the published model. Before show the model is null, so nothing
   * happens.
   */
  override fun revalidate() {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  /**
   * The tracker argument is ignored; this behaves the same as revalidate().
   */
  override fun revalidate(tracker: PositionTracker<Balloon>) {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }

  /**
   * Holds a table of trace messages with its decoder, plus the logger and id counter that every
   * instance shares.
   */
  companion object {
    /**
     * Both arrays have 31 slots. encodedStrings holds masked entries, and decodedStrings caches
     * each entry once it has been decoded.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(31)
    private val decodedStrings: Array<String?> = arrayOfNulls(31)

    init {
      val count = unpackStrings("", 7, 6, 0)
      unpackStrings("", 28, 19, count)
    }

    private val logger = Logger.getInstance(RdBalloon::class.java)

    /**
     * Shared by all instances; incrementAndGet keeps ids unique when balloons are created from
     * several threads.
     */
    private val idCounter = AtomicInteger()

    // Reads length-prefixed entries from the packed table, unmasking each one
    private fun unpackStrings(packed: String, firstLength: Int, xorBase: Int, start: Int): Int {
      // The first entry has length firstLength, and the length of each later entry is the char
      // code just before it. Each char is XORed with xorBase combined with a mask that repeats
      // every seven positions. The returned next free slot lets a second call append after the
      // first.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (xorBase xor segmentXor(j % 7))).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return count
        length = packed[offset].code
        offset++
      }
    }

    /**
     * Gives the mask for position j % 7 in unpackStrings. Only 0..6 are ever passed in, and 6
     * falls to the else branch.
     */
    private fun segmentXor(position: Int): Int = when (position) {
      0 -> 34
      1 -> 86
      2 -> 29
      3 -> 82
      4 -> 84
      5 -> 18
      else -> 92
    }

    // Decodes a table entry on first use and caches the result
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index, seed and 0x4011 XORed together. It has to land in
      // 0..30, because both arrays have 31 slots.
      val slot = (index xor seed xor 0x4011) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The shift is chosen by the low byte of the entry's first char.
      val shift = keyShift(chars[0].code and 0xff)
      val mixed = key xor seed
      // Two running keys come from the low byte and the second byte of key XOR seed, each minus
      // the shift and wrapped into 0..255. For example, a low byte of 10 with a shift of 20 gives
      // -10 + 256 = 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each char, its key is rotated right by 3
      // within 8 bits and XORed with the char just decoded, so every output depends on the earlier
      // chars of the same parity.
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

    /**
     * Returns a byte-sized value for each input from 0 to 254. Any other input, including 255,
     * gives 7.
     */
    private fun keyShift(value: Int): Int = when (value) {
      0 -> 184
      1 -> 147
      2 -> 6
      3 -> 254
      4 -> 235
      5 -> 53
      6 -> 189
      7 -> 208
      8 -> 15
      9 -> 43
      10 -> 98
      11 -> 54
      12 -> 66
      13 -> 27
      14 -> 142
      15 -> 186
      16 -> 83
      17 -> 157
      18 -> 88
      19 -> 173
      20 -> 160
      21 -> 119
      22 -> 190
      23 -> 120
      24 -> 95
      25 -> 38
      26 -> 218
      27 -> 234
      28 -> 164
      29 -> 8
      30 -> 201
      31 -> 103
      32 -> 198
      33 -> 212
      34 -> 127
      35 -> 76
      36 -> 122
      37 -> 151
      38 -> 41
      39 -> 39
      40 -> 62
      41 -> 182
      42 -> 14
      43 -> 109
      44 -> 112
      45 -> 238
      46 -> 206
      47 -> 32
      48 -> 56
      49 -> 136
      50 -> 124
      51 -> 214
      52 -> 215
      53 -> 193
      54 -> 0
      55 -> 131
      56 -> 144
      57 -> 2
      58 -> 233
      59 -> 187
      60 -> 209
      61 -> 17
      62 -> 205
      63 -> 126
      64 -> 97
      65 -> 153
      66 -> 134
      67 -> 240
      68 -> 26
      69 -> 166
      70 -> 232
      71 -> 247
      72 -> 195
      73 -> 106
      74 -> 86
      75 -> 70
      76 -> 241
      77 -> 216
      78 -> 30
      79 -> 13
      80 -> 255
      81 -> 155
      82 -> 250
      83 -> 191
      84 -> 57
      85 -> 226
      86 -> 210
      87 -> 85
      88 -> 176
      89 -> 47
      90 -> 113
      91 -> 64
      92 -> 141
      93 -> 253
      94 -> 5
      95 -> 244
      96 -> 35
      97 -> 181
      98 -> 145
      99 -> 197
      100 -> 167
      101 -> 18
      102 -> 51
      103 -> 183
      104 -> 223
      105 -> 101
      106 -> 170
      107 -> 92
      108 -> 94
      109 -> 143
      110 -> 249
      111 -> 246
      112 -> 174
      113 -> 22
      114 -> 93
      115 -> 171
      116 -> 84
      117 -> 63
      118 -> 44
      119 -> 104
      120 -> 79
      121 -> 150
      122 -> 80
      123 -> 68
      124 -> 251
      125 -> 59
      126 -> 34
      127 -> 9
      128 -> 11
      129 -> 21
      130 -> 204
      131 -> 73
      132 -> 89
      133 -> 178
      134 -> 40
      135 -> 50
      136 -> 69
      137 -> 199
      138 -> 202
      139 -> 162
      140 -> 28
      141 -> 252
      142 -> 225
      143 -> 4
      144 -> 81
      145 -> 138
      146 -> 137
      147 -> 10
      148 -> 227
      149 -> 133
      150 -> 228
      151 -> 91
      152 -> 111
      153 -> 217
      154 -> 74
      155 -> 149
      156 -> 20
      157 -> 48
      158 -> 36
      159 -> 224
      160 -> 242
      161 -> 128
      162 -> 61
      163 -> 55
      164 -> 33
      165 -> 65
      166 -> 105
      167 -> 146
      168 -> 230
      169 -> 46
      170 -> 37
      171 -> 29
      172 -> 135
      173 -> 75
      174 -> 177
      175 -> 118
      176 -> 60
      177 -> 130
      178 -> 107
      179 -> 239
      180 -> 156
      181 -> 200
      182 -> 161
      183 -> 203
      184 -> 194
      185 -> 219
      186 -> 163
      187 -> 116
      188 -> 196
      189 -> 179
      190 -> 25
      191 -> 110
      192 -> 139
      193 -> 132
      194 -> 152
      195 -> 77
      196 -> 58
      197 -> 117
      198 -> 237
      199 -> 213
      200 -> 82
      201 -> 221
      202 -> 231
      203 -> 222
      204 -> 169
      205 -> 71
      206 -> 99
      207 -> 125
      208 -> 180
      209 -> 3
      210 -> 72
      211 -> 78
      212 -> 108
      213 -> 114
      214 -> 100
      215 -> 31
      216 -> 207
      217 -> 102
      218 -> 23
      219 -> 211
      220 -> 19
      221 -> 24
      222 -> 1
      223 -> 148
      224 -> 67
      225 -> 243
      226 -> 229
      227 -> 140
      228 -> 154
      229 -> 115
      230 -> 168
      231 -> 185
      232 -> 16
      233 -> 236
      234 -> 159
      235 -> 175
      236 -> 45
      237 -> 96
      238 -> 42
      239 -> 165
      240 -> 87
      241 -> 158
      242 -> 192
      243 -> 248
      244 -> 12
      245 -> 121
      246 -> 90
      247 -> 49
      248 -> 245
      249 -> 220
      250 -> 123
      251 -> 188
      252 -> 129
      253 -> 172
      254 -> 52
      else -> 7
    }
  }
}
