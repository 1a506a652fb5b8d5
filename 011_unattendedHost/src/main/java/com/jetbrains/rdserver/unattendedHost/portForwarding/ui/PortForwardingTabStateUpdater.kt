/*
 * Keeps the port-forwarding tab's UI rows in step with per-client port events. Each callback first
 * drops non-user TCP ports, then looks up the matching row in one of the three port lists of the
 * shared PortForwardingTabState and adds, removes or updates that row's properties. Only portAdded
 * creates rows, and it skips while the state reports it is saving. Every lookup logs its result
 * through a companion helper that builds and caches its log strings.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

class PortForwardingTabStateUpdater(
  private val lifetime: Lifetime,
  private val state: PortForwardingTabState,
) : PerClientPortListener {
  /**
   * Creates a row only if no row in the matching list already has the same target port number, so
   * a repeated event yields one row. The new row's data is bound to this updater's lifetime.
   */
  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {

    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    // While the tab state is saving, added ports get no row from this listener, and a later event
    // for them finds nothing to update.
    if (state.isSaving) return


    val existingPort = findForwardedPortUiDataForPort(port)

    if (existingPort != null) return

    val uiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)

    state.addForwardedPort(uiData)
  }

  /**
   * If no row matches, the event is only logged and the state is left unchanged.
   */
  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port)

    if (uiData == null) {
      logger.info(decryptString(1526803918, -1526804712, 66066713757724L.toInt()))
      return
    }

    state.removeForwardedPort(uiData)
  }

  /**
   * A null new name is stored as an empty string. A missing row or missing name property makes the
   * event a no-op.
   */
  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val existingPort = findForwardedPortUiDataForPort(port)
    existingPort ?: return
    val property = existingPort.nameProperty
    property ?: return
    property.set(newName ?: "")
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val existingPort = findForwardedPortUiDataForPort(port)
    existingPort ?: return
    val property = existingPort.descriptionProperty
    property ?: return
    property.set(newDescription ?: "")
  }

  /**
   * A null new icon is ignored, so the row keeps its previous icon rather than clearing it.
   */
  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    newIcon ?: return

    val existingPort = findForwardedPortUiDataForPort(port)
    existingPort ?: return
    val statusProp = existingPort.statusProperty
    statusProp ?: return
    val iconProp = statusProp.icon
    iconProp ?: return
    iconProp.set(newIcon)
  }

  /**
   * Unlike name and description, a null tooltip is passed through as null.
   */
  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val existingPort = findForwardedPortUiDataForPort(port)
    existingPort ?: return
    val property = existingPort.tooltipProperty
    property ?: return
    property.set(newTooltip)
  }

  /**
   * Marks the row read-only and replaces its tooltip with the reason, which may be null. A missing
   * row is logged and nothing changes.
   */
  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val existingPort = findForwardedPortUiDataForPort(port)
    if (existingPort == null) {
      logger.info(decryptString(2081638177, -2081627386, 117220329071346L.toInt()))
      return
    }
    existingPort.isReadOnlyProperty.set(true)

    existingPort.tooltipProperty.set(reason)
  }

  /**
   * The exposed URL is written into the row's local-port value, replacing whatever text it held.
   */
  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val existingPort = findForwardedPortUiDataForPort(port)
    existingPort ?: return
    val localPortProp = existingPort.localPortValueProperty ?: return
    localPortProp.set(newUrl)
  }

  /**
   * State-dependent fields are recomputed by the row itself. If no row matches, the new state is
   * dropped.
   */
  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    findForwardedPortUiDataForPort(port)?.updateStateDependentData(newState)
  }

  /**
   * Picks the list by configuration: per-client reversed ports use reverseForwardPorts, otherwise
   * exposed ports use exposedPorts, and everything else uses directForwardPorts. A row matches if
   * its forwarded port has the same target number, or its remote-port text parses to it. For
   * example, target 8080 matches a row whose text is "8080" even if its forwarded port is null,
   * while text "abc" parses to null and never matches. The first match wins. The name and
   * forwarded port are logged on every call, including null when nothing matched.
   */
  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    val isReverseForwardPerClient = port.configuration.isPerClientReversedForwardedPort
    val items = if (isReverseForwardPerClient) state.reverseForwardPorts
    else {
      val isExposedPort = port.configuration.isExposedPort
      if (isExposedPort) state.exposedPorts
      else state.directForwardPorts
    }

    val existingPort = items.firstOrNull { item ->
      item.forwardedPortProperty.value?.targetPortNumber == port.targetPortNumber ||
      item.remotePortValueProperty.value.toIntOrNull() == port.targetPortNumber
    }

    val portName = existingPort?.name

    val portUid = existingPort?.forwardedPortProperty?.value

    logger.info(decryptString(52945673, 52947753, 38938226427607L.toInt()) + portName +
                decryptString(52945672, -52950568, 38938226427607L.toInt()) + portUid + "")

    return existingPort
  }

  companion object {
    // Per-position xor keys for the string table chunks
    private val CHUNK_XOR_KEYS = intArrayOf(105, 74, 11, 117, 23, 102, 96)

    // Key offsets selected by the first character of an encoded string
    private val CHAR_SHIFT_TABLE = intArrayOf(
      68, 11, 20, 108, 104, 84, 140, 175, 239, 50, 148, 63, 114, 243, 174, 234,
      129, 36, 141, 224, 248, 67, 157, 30, 86, 227, 183, 185, 142, 121, 138, 164,
      2, 124, 51, 62, 203, 196, 144, 96, 206, 159, 87, 240, 235, 194, 59, 123,
      226, 153, 211, 119, 155, 57, 75, 230, 79, 190, 130, 182, 12, 88, 156, 188,
      70, 122, 21, 251, 113, 24, 7, 168, 134, 34, 117, 46, 220, 233, 177, 92,
      170, 237, 169, 146, 178, 76, 110, 23, 223, 58, 99, 15, 32, 5, 176, 250,
      229, 17, 81, 85, 191, 171, 198, 213, 132, 41, 225, 241, 219, 89, 105, 253,
      65, 189, 95, 37, 154, 150, 161, 127, 162, 9, 246, 66, 200, 205, 199, 16,
      147, 192, 249, 238, 136, 106, 43, 77, 128, 160, 208, 22, 232, 195, 111, 10,
      149, 97, 207, 49, 116, 139, 69, 44, 197, 61, 13, 38, 135, 90, 14, 55,
      126, 216, 120, 245, 151, 109, 93, 112, 28, 204, 133, 78, 42, 8, 3, 254,
      53, 145, 47, 179, 201, 231, 242, 94, 210, 217, 167, 125, 137, 212, 40, 103,
      72, 255, 102, 52, 98, 131, 244, 56, 4, 215, 80, 82, 172, 118, 101, 1,
      74, 222, 193, 184, 214, 18, 71, 218, 186, 181, 187, 209, 166, 91, 115, 33,
      163, 221, 29, 252, 83, 158, 60, 73, 39, 173, 6, 247, 35, 100, 48, 202,
      26, 143, 180, 45, 107, 228, 31, 54, 0, 25, 236, 152, 165, 19, 64, 27,
    )

    /**
     * Filled once when the companion is initialised. decryptedStrings caches up to 13 results by
     * index, so each string is derived at most once.
     */
    private val encryptedStrings: Array<String?> = decodeStringTable()
    private val decryptedStrings = arrayOfNulls<String>(13)

    private val logger = Logger.getInstance(Companion::class.java)

    // Each segment is a sequence of chunks, every following chunk prefixed by its length character
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(13)
      var count = 0
      // Each triple gives the chunk data, the first chunk's length and a segment key. Every
      // character is XORed with the segment key combined with a key that cycles every seven
      // positions. After a chunk, the character at the next position gives the following chunk's
      // length.
      for ((data, firstLength, key) in listOf(Triple("", 8, 57), Triple("", 13, 91))) {
        var length = firstLength
        var pos = -1
        while (true) {
          pos++
          val chars = data.substring(pos, pos + length).toCharArray()
          var i = 0
          do {
            chars[i] = (chars[i].code xor (key xor CHUNK_XOR_KEYS[i % 7])).toChar()
            i++
          } while (i < chars.size)
          table[count++] = String(chars).intern()
          pos += length
          if (pos >= data.length) break
          length = data[pos].code
        }
      }
      return table
    }

    /**
     * The low 16 bits of id xor seed xor 0x65d4 select the table slot, and a cached result is
     * returned at once. Otherwise two running keys are used, one for even positions and one for
     * odd positions. They start from the low and second bytes of key xor seed, minus a shift
     * chosen by the first character and wrapped into 0..255. For example, a byte of 16 with a
     * shift of 20 gives -4, which wraps to 252. After each character, its key is rotated right by
     * three bits within a byte and XORed with the decoded character.
     */
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      val index = (id xor seed xor 0x65d4) and 0xffff
      decryptedStrings[index]?.let { return it }
      // The computed index must point at a filled slot below 13; any other index throws.
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = CHAR_SHIFT_TABLE[chars[0].code and 0xff]
      val mixedKey = key xor seed
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // (k ushr 3 or k shl 5) and 0xff is an 8-bit right rotation, so the key always stays in
          // 0..255.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

}
