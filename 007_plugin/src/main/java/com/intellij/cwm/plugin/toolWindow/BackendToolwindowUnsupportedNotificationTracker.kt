/*
 * Shows a warning banner in the header of tool windows whose backend mode is unsupported, while
 * the project has followers. A message-bus listener checks each tool window as it is shown. A
 * reactive subscription to the follower list adds banners to all windows or removes them, and a
 * local flag stops repeat passes. A third subscription clears the per-window "dismissed" marker
 * when the session is turned off. Most steps only act while the shared companion array returned by
 * getLobbyConfigurations() is non-null.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {
  /**
   * The empty-check is flipped when configurations are set: with configurations and two followers,
   * isEmpty() is false and negation gives true; with null configurations the result is true only
   * when the list is empty.
   */
  private val hasFollowers: Boolean
    get() = UserManager.getInstance(project).followers.isEmpty().let { if (getLobbyConfigurations() != null) it.not() else it }

  init {
    val configurations = getLobbyConfigurations()
    val connection = project.messageBus.connect()
    // The !! throws during construction if no local project session exists yet.
    val session: ClientProjectSession = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        if (!hasFollowers) {
          return
        }
        val id = toolWindow.id
        val backendToolWindowMode: ToolWindowExtractorMode = BackendToolWindowModeProvider.getBackendToolWindowMode(id, session)
        if (backendToolWindowMode.isUnsupported) {
          addNotification(toolWindow)
        }
      }
    })
    // Captured by the follower listener so that follower changes which do not cross between the
    // two states do not rescan every tool window.
    var isShown = false
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      val lobbyConfigurations = getLobbyConfigurations()
      val followed = hasFollowers
      if (lobbyConfigurations == null) {
        // With null configurations a followed state only resets the flag, so no banners are added
        // or removed.
        if (followed) isShown = false
        return@advise
      }
      if (followed) {
        if (isShown) return@advise
        isShown = true
        val instance = ToolWindowManager.getInstance(project)
        // Windows that already exist get their banners here, because toolWindowShown only fires
        // for windows shown later.
        for (id in instance.toolWindowIds) {
          val toolWindow = instance.getToolWindow(id) ?: continue
          val backendToolWindowMode: ToolWindowExtractorMode = BackendToolWindowModeProvider.getBackendToolWindowMode(id, session)
          if (backendToolWindowMode.isUnsupported) {
            addNotification(toolWindow)
          }
        }
      }
      else {
        if (!isShown) return@advise
        isShown = false
        val instance = ToolWindowManager.getInstance(project)
        for (id in instance.toolWindowIds) {
          val toolWindow = instance.getToolWindow(id) ?: continue
          // removeNotification only clears headers that hold this class's own banner, so other
          // header components stay in place.
          removeNotification(toolWindow)
        }
      }
    }

    // When the session is switched off, the dismissed marker is cleared on every window whose
    // content manager exists, so banners can appear again in a later session.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) { _ ->
      val lobbyConfigurations = getLobbyConfigurations()
      val instance = ToolWindowManager.getInstance(project)
      if (lobbyConfigurations == null) return@whenFalse
      for (id in instance.toolWindowIds) {
        val toolWindow = instance.getToolWindow(id) ?: continue
        toolWindow.contentManagerIfCreated ?: continue
        val internalDecorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: continue
        ClientProperty.remove(internalDecorator, KEY)
      }
    }

    if (configurations == null) {
      LobbyServerConfiguration.setCounter(LobbyServerConfiguration.getCounter() + 1)
    }
  }

  /**
   * Adds the banner only when the window has a created content manager and an
   * InternalDecoratorImpl, has not been dismissed and has no header yet, so an existing header is
   * never replaced.
   */
  private fun addNotification(toolWindow: ToolWindow) {
    val configurations = getLobbyConfigurations()
    if (configurations != null && toolWindow.contentManagerIfCreated == null) return
    val internalDecorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    if (configurations == null) return
    if (ClientProperty.get(internalDecorator, KEY) == true) {
      return
    }
    if (internalDecorator.headerComponent == null) {
      internalDecorator.headerComponent = MyNotification().also {
        it.text = CodeWithMeBackendBundle.message(
          decrypt(1181071770 + (-3000).toChar().code, -1181071770 + -(-7136).toChar().code, 30409549580217L.toInt()))
        it.toolTipText = CodeWithMeBackendBundle.message(
          decrypt(1181071770 + (-2999).toChar().code, 1181071770 + (-7100).toChar().code, 30409549580217L.toInt()))
        // Closing the banner sets KEY on the decorator, which blocks later addNotification calls
        // for that window until the session-off handler removes it.
        it.setCloseAction {
          if (getLobbyConfigurations() != null && internalDecorator.headerComponent !is MyNotification) return@setCloseAction
          ClientProperty.put(internalDecorator, KEY, true)
          internalDecorator.headerComponent = null
        }
      }
    }
  }

  /**
   * With configurations set, a header that is not MyNotification is left alone.
   */
  private fun removeNotification(toolWindow: ToolWindow) {
    val configurations = getLobbyConfigurations()
    if (configurations != null && toolWindow.contentManagerIfCreated == null) return
    val internalDecorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    if (configurations != null && internalDecorator.headerComponent !is MyNotification) return
    internalDecorator.headerComponent = null
  }

  /**
   * A private type, so "is MyNotification" checks can tell this banner apart from any other header
   * component.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

  companion object {
    // Shared marker array; most branches only run while it is set
    private var lobbyConfigurations: Array<LobbyServerConfiguration?>? = arrayOfNulls(2)

    private val SEGMENT_KEYS = intArrayOf(18, 110, 17, 111, 84, 42, 63)

    private val DECRYPT_TABLE = intArrayOf(
      239, 209, 126, 32, 10, 221, 17, 101, 162, 11,
      19, 121, 88, 138, 8, 233, 186, 104, 36, 61,
      204, 150, 30, 69, 210, 159, 47, 203, 241, 237,
      199, 177, 253, 80, 254, 119, 154, 196, 4, 35,
      25, 230, 247, 136, 229, 131, 83, 15, 245, 135,
      92, 85, 232, 132, 236, 62, 173, 141, 201, 225,
      198, 89, 106, 71, 172, 197, 114, 191, 149, 109,
      67, 56, 60, 161, 14, 24, 226, 238, 51, 105,
      96, 113, 208, 6, 129, 190, 49, 145, 127, 212,
      70, 45, 86, 170, 59, 189, 91, 72, 171, 73,
      39, 175, 155, 29, 157, 7, 174, 167, 180, 53,
      44, 82, 227, 2, 158, 48, 95, 124, 193, 22,
      223, 249, 94, 240, 100, 74, 13, 130, 75, 235,
      255, 160, 164, 116, 117, 125, 207, 222, 211, 139,
      58, 76, 64, 123, 23, 234, 93, 228, 66, 188,
      68, 179, 219, 128, 16, 84, 200, 81, 118, 151,
      165, 5, 205, 41, 122, 112, 90, 77, 102, 195,
      55, 50, 98, 163, 218, 111, 40, 168, 103, 33,
      243, 217, 206, 146, 248, 12, 142, 252, 215, 251,
      57, 52, 54, 143, 46, 0, 181, 169, 133, 220,
      3, 110, 9, 18, 250, 178, 87, 185, 108, 38,
      99, 183, 42, 31, 34, 147, 213, 78, 214, 216,
      153, 144, 37, 79, 152, 97, 115, 246, 26, 242,
      20, 156, 194, 148, 107, 184, 244, 192, 187, 166,
      137, 176, 1, 134, 120, 63, 21, 27, 231, 202,
      140, 65, 182, 224, 28, 43
    )

    // Encoded string table, filled from two length-prefixed segment lists
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(8).also { strings ->
      val next = decodeSegments("", 7, 111, strings, 0)
      decodeSegments("", 30, 119, strings, next)
    }

    private val decodedStrings = arrayOfNulls<String>(8)

    /**
     * Client-property flag on a decorator; true means the user closed the banner for that window.
     */
    val KEY: Key<Boolean> = Key.create(
      decrypt(-633723450 - -(-15874).toChar().code, 633723450 - (-32554).toChar().code, 76449784188315L.toInt()))

    @JvmStatic
    fun setLobbyConfigurations(configurations: Array<LobbyServerConfiguration?>?) {
      lobbyConfigurations = configurations
    }

    @JvmStatic
    fun getLobbyConfigurations(): Array<LobbyServerConfiguration?>? = lobbyConfigurations

    /**
     * Fills target from index start. Each segment's chars are XORed with xorBase xor
     * SEGMENT_KEYS[k % 7], and the char right after a segment gives the next segment's length. The
     * return value is the next free index, so the second call continues where the first stopped.
     */
    private fun decodeSegments(data: String, firstLength: Int, xorBase: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (k in chars.indices) {
          chars[k] = (chars[k].code xor (xorBase xor SEGMENT_KEYS[k % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        position += length
        if (position >= data.length) return index
        length = data[position].code
      }
    }

    /**
     * The slot is (first xor seed xor 0x2a59) masked to 16 bits. It must fall inside the
     * eight-entry arrays, and its result is cached in decodedStrings, so each slot is decoded
     * once.
     */
    private fun decrypt(first: Int, second: Int, seed: Int): String {
      val index = (first xor seed xor 0x2a59) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first char picks a shift from DECRYPT_TABLE. The shift is subtracted
        // from both running keys.
        val shift = DECRYPT_TABLE[chars[0].code and 0xff]
        val mixed = second xor seed
        // Subtraction wraps into 0..255: a low byte of 10 with shift 20 gives -10, then 246.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        // Even and odd positions use separate running keys. After each char is XORed, its key is
        // rotated right by 3 within 8 bits and XORed with the decoded char. For example, a key of
        // 1 rotates to 32.
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor even).toChar()
            even = (((even ushr 3) or (even shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[k].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
