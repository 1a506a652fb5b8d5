/*
 * Acts as the drag source for the thin-client project view pane. When a drag starts, the selected
 * nodes are packed into a bean that carries the first node's name and every non-null node id. When
 * the drop does not succeed and lands outside the IDE window, those ids go to the backend as a
 * copy request to the client file system. The companion object stores the bundle keys for dragged
 * local files in encoded form and decodes each one once, on first use, caching the result.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads the selection from the pane passed to the base class. The same pane is used again when a
 * drop ends, for its tree, its binding lifetime and as the target of the backend request.
 */
class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {
  /**
   * Dragging is allowed as soon as anything is selected, even if no selected object is a
   * ThinClientProjectViewNode. In that case startDragging can still return null and no drag
   * happens.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    val selectedUserObjects = pane.getSelectedUserObjects()
    if (!selectedUserObjects.any()) return false

    return true
  }

  /**
   * The drag is refused with null when no selected object is a project view node, or when none of
   * those nodes has an id.
   */
  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val items = pane.getSelectedUserObjects().mapNotNull { it as? ThinClientProjectViewNode }
    if (items.isEmpty()) return null

    // The title comes from the first node even if that node has no id. For example, with three
    // nodes where the first lacks an id, the name is the first node's and two ids are sent.
    val initiationNodeTitle = items.first().name
    val nodeIds = items.mapNotNull { it.id }
    return if (nodeIds.any())
      DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(initiationNodeTitle, nodeIds))
    else
      null
  }

  /**
   * The drag label comes either from the name stored in the bean or from the dropped files. Any
   * other attached object gets no name.
   */
  override fun getName(dnDDragStartBean: DnDDragStartBean): String? {
    val attachedObject = dnDDragStartBean.attachedObject

    // From frontend selection
    if (attachedObject is ThinClientDndAttachedObject.ProjectViewItems) {
      return attachedObject.name
    }

    if (attachedObject is ThinClientDndAttachedObject.LocalFiles) {
      return getCopiedFileName(attachedObject)
    }

    return null
  }

  /**
   * Only an unsuccessful drop of frontend project view items is handled here. A successful drop
   * means some target already accepted the data.
   */
  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null) {
      return
    }

    if (dropEvent == null) {
      return
    }

    if (dropEvent.dropSuccess) {
      return
    }

    val attachedObject = dragEvent.attachedObject;

    // Only handle frontend initiated selection drag/drop
    if (attachedObject !is ThinClientDndAttachedObject.ProjectViewItems) {
      return
    }

    // Runs on the EDT because it reads Swing geometry from the pane's tree. The coroutine belongs
    // to the pane binding's lifetime scope.
    pane.binding.lifetime.coroutineScope.launch (Dispatchers.EDT) {
      var dropPosition = dropEvent.location
      if (dropPosition == null) {
        return@launch
      }

      val rootPane = SwingUtilities.getRootPane(pane.tree)
      if (rootPane == null) {
        return@launch
      }

      // Converts the drop point in place from screen coordinates to root pane coordinates, so that
      // contains() can test it against the window.
      SwingUtilities.convertPointFromScreen(dropPosition, rootPane)
      if (rootPane.contains(dropPosition)) {
        // Dropped inside the UI. Not an out of IDE drop
        return@launch
      }

      // The request is built only after the point is confirmed to lie outside the root pane, so
      // drops inside the IDE never reach the backend.
      val rdDndRequest = createProjectViewToClientFsDndRequest(attachedObject)
      if (rdDndRequest == null) {
        return@launch
      }

      // Moves the backend call off the EDT onto the default dispatcher.
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(rdDndRequest, pane)
      }
    }
  }

  /**
   * Always builds a copy request with no ordering from the dragged ids. It never returns null
   * here, although the caller checks for it.
   */
  private fun createProjectViewToClientFsDndRequest(
    source: ThinClientDndAttachedObject.ProjectViewItems,
  ): AbstractRdProjectViewDndAction? {
    return DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)
  }

  /**
   * Builds a label from the file list in the transferable. With no files it falls back to a
   * message that has no arguments.
   */
  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String? {
    val key = 99615817134835L.toInt()
    val filesTransferable = data.filesTransferable
    val flavor = DataFlavor.javaFileListFlavor
    // Every failure path collapses to null: no transferable, an unsupported flavor, either
    // exception, a non-list value, or an empty list.
    val sourceItems = (if (filesTransferable != null && filesTransferable.isDataFlavorSupported(flavor)) {
      try {
        filesTransferable.getTransferData(flavor) as? List<*>
      }
      catch (e: UnsupportedFlavorException) {
        null
      }
      catch (e: IOException) {
        null
      }
    }
    else null)?.ifEmpty { null }
    if (sourceItems == null) return PlatformFrontendSplitBundle.message(decodeString(-1654328923, -1654357984, key))

    val title = decodeString(-1654328918, -1654329936, key)
    val count = sourceItems.count()

    // For three files the arguments are the first file's name and 2, which is the count of the
    // others.
    val sourceFirstName = (sourceItems.first() as File).name
    return PlatformFrontendSplitBundle.message(title, sourceFirstName, count - 1)
  }

  companion object {
    // Strings are stored encoded and decoded on first use
    private val encodedStrings: Array<String?>
    /**
     * Holds the lazily filled cache; a null slot means that index has not been decoded yet.
     */
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(10)
      var count = 0
      // Two packed blobs of length-prefixed entries, each with its own xor key
      for ((blob, firstLength, blobKey) in listOf(Triple("", 4, 2), Triple("", 41, 126))) {
        var length = firstLength
        var pos = 0
        while (true) {
          // Entries are stored back to back. Every entry after the first is preceded by one
          // character whose code is its length.
          val chars = blob.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            // The mask depends on the position inside the current entry, cycling every 7
            // characters, so j restarts at 0 for each entry.
            chars[j] = (chars[j].code xor (blobKey xor pieceMask(j % 7))).toChar()
          }
          strings[count++] = String(chars).intern()
          pos += length
          // Ends the blob once the read position reaches its end, and no length character is read
          // past it.
          if (pos >= blob.length) break
          length = blob[pos].code
          pos++
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(10)
    }

    /**
     * Maps positions 0 to 5 to fixed masks; position 6 gets the else value.
     */
    private fun pieceMask(position: Int): Int = when (position) {
      0 -> 52
      1 -> 6
      2 -> 122
      3 -> 38
      4 -> 17
      5 -> 105
      else -> 115
    }

    /**
     * Decodes the entry at the derived index only once and returns the cached string on later
     * calls.
     */
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // The slot index is the low 16 bits of selector XOR key XOR 0x351, so it must fall within
      // the 10 slots.
      val index = (selector xor key xor 0x351) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The shift is looked up from the low byte of the entry's first encoded character.
        val shift = keyShift(chars[0].code and 0xff)
        val mixed = seed xor key
        // The even key starts as the low byte of seed XOR key minus the shift, wrapped into 0 to
        // 255. For example, a low byte of 10 with a shift of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        // The odd key uses the second byte of the mixed value in the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions each use their own running key. After a character is decoded,
        // that key is rotated right by 3 within 8 bits and XORed with the decoded character. For
        // example, a key of 1 rotates to 32.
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
        // The string is interned and cached, so later calls with the same index return the same
        // instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Maps every byte value to a shift value; inputs 255 and above take the else value.
     */
    private fun keyShift(value: Int): Int = when (value) {
      0 -> 118
      1 -> 193
      2 -> 10
      3 -> 36
      4 -> 196
      5 -> 137
      6 -> 190
      7 -> 67
      8 -> 12
      9 -> 214
      10 -> 146
      11 -> 90
      12 -> 50
      13 -> 110
      14 -> 220
      15 -> 161
      16 -> 138
      17 -> 142
      18 -> 186
      19 -> 164
      20 -> 232
      21 -> 169
      22 -> 133
      23 -> 210
      24 -> 53
      25 -> 41
      26 -> 153
      27 -> 229
      28 -> 191
      29 -> 45
      30 -> 72
      31 -> 226
      32 -> 251
      33 -> 52
      34 -> 203
      35 -> 136
      36 -> 221
      37 -> 59
      38 -> 13
      39 -> 158
      40 -> 27
      41 -> 25
      42 -> 165
      43 -> 216
      44 -> 148
      45 -> 246
      46 -> 170
      47 -> 155
      48 -> 117
      49 -> 49
      50 -> 66
      51 -> 78
      52 -> 73
      53 -> 92
      54 -> 69
      55 -> 108
      56 -> 200
      57 -> 84
      58 -> 249
      59 -> 122
      60 -> 98
      61 -> 51
      62 -> 9
      63 -> 28
      64 -> 245
      65 -> 225
      66 -> 43
      67 -> 85
      68 -> 135
      69 -> 139
      70 -> 19
      71 -> 109
      72 -> 116
      73 -> 114
      74 -> 129
      75 -> 233
      76 -> 21
      77 -> 112
      78 -> 42
      79 -> 218
      80 -> 178
      81 -> 106
      82 -> 6
      83 -> 212
      84 -> 127
      85 -> 152
      86 -> 157
      87 -> 14
      88 -> 105
      89 -> 34
      90 -> 149
      91 -> 250
      92 -> 130
      93 -> 75
      94 -> 44
      95 -> 143
      96 -> 150
      97 -> 22
      98 -> 31
      99 -> 240
      100 -> 97
      101 -> 37
      102 -> 89
      103 -> 224
      104 -> 56
      105 -> 93
      106 -> 8
      107 -> 213
      108 -> 206
      109 -> 29
      110 -> 57
      111 -> 223
      112 -> 11
      113 -> 199
      114 -> 174
      115 -> 231
      116 -> 126
      117 -> 183
      118 -> 79
      119 -> 16
      120 -> 82
      121 -> 39
      122 -> 172
      123 -> 163
      124 -> 80
      125 -> 197
      126 -> 189
      127 -> 228
      128 -> 140
      129 -> 207
      130 -> 198
      131 -> 91
      132 -> 242
      133 -> 5
      134 -> 194
      135 -> 88
      136 -> 115
      137 -> 96
      138 -> 230
      139 -> 2
      140 -> 7
      141 -> 47
      142 -> 209
      143 -> 48
      144 -> 119
      145 -> 83
      146 -> 162
      147 -> 58
      148 -> 168
      149 -> 77
      150 -> 121
      151 -> 215
      152 -> 123
      153 -> 46
      154 -> 171
      155 -> 81
      156 -> 222
      157 -> 120
      158 -> 87
      159 -> 182
      160 -> 177
      161 -> 181
      162 -> 219
      163 -> 26
      164 -> 40
      165 -> 15
      166 -> 38
      167 -> 60
      168 -> 35
      169 -> 151
      170 -> 255
      171 -> 238
      172 -> 185
      173 -> 64
      174 -> 237
      175 -> 211
      176 -> 160
      177 -> 180
      178 -> 111
      179 -> 20
      180 -> 227
      181 -> 125
      182 -> 131
      183 -> 54
      184 -> 239
      185 -> 71
      186 -> 217
      187 -> 63
      188 -> 103
      189 -> 94
      190 -> 132
      191 -> 17
      192 -> 173
      193 -> 102
      194 -> 179
      195 -> 166
      196 -> 95
      197 -> 32
      198 -> 159
      199 -> 204
      200 -> 247
      201 -> 167
      202 -> 243
      203 -> 156
      204 -> 144
      205 -> 145
      206 -> 0
      207 -> 188
      208 -> 241
      209 -> 24
      210 -> 55
      211 -> 195
      212 -> 33
      213 -> 235
      214 -> 192
      215 -> 74
      216 -> 61
      217 -> 113
      218 -> 248
      219 -> 3
      220 -> 107
      221 -> 65
      222 -> 23
      223 -> 62
      224 -> 18
      225 -> 254
      226 -> 176
      227 -> 205
      228 -> 244
      229 -> 253
      230 -> 99
      231 -> 202
      232 -> 124
      233 -> 128
      234 -> 236
      235 -> 208
      236 -> 101
      237 -> 184
      238 -> 76
      239 -> 175
      240 -> 70
      241 -> 154
      242 -> 141
      243 -> 252
      244 -> 86
      245 -> 201
      246 -> 4
      247 -> 1
      248 -> 234
      249 -> 30
      250 -> 147
      251 -> 134
      252 -> 104
      253 -> 68
      254 -> 100
      else -> 187
    }
  }
}
