/*
 * Builds the client-side popup menu model for the intention actions available in one editor of a
 * client project session, and answers the client's execute, preview and submenu-expand requests.
 * createModel converts each supported cached intention into a model item with a fresh numeric id
 * and records it in itemsById and actionsById. The handlers it wires later turn client ids back
 * into actions through those maps. Execute and preview both hide hints, check lifetime, project,
 * editor and dumb-mode usability, then get the editor's PSI file in a read action with documents
 * committed. The companion holds a small table of packed strings for log messages, decoded and
 * cached on first use.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.Icon

@Suppress("UnstableApiUsage")
class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {
  /**
   * Only top-level cached items are stored here, keyed by their model id, so only they can expand
   * a submenu or give preview a real fixOffset. The linked map keeps insertion order, and nothing
   * in this class removes entries.
   */
  private val itemsById: MutableMap<Int, IntentionActionWithTextCaching> = linkedMapOf()
  /**
   * Every converted action is registered here, including nested option actions and submenu
   * entries, so execute and preview can resolve any id the client sends.
   */
  private val actionsById: MutableMap<Int, IntentionAction> = linkedMapOf()

  /**
   * Items are set before the handlers are wired, and isPrepared is set only at the end, once items
   * and all three handlers are in place.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    val model = RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true)
    val items = convertItems(cachedIntentions, session)
    model.items.set(RdPopupMenuModelItems(items, 0, 0))
    model.executeItem.setSuspendPreserveClientId { lt, id ->
      executeItem(lt, id)
    }
    model.previewItem.setSuspendPreserveClientId { lt, id ->
      previewItem(lt, id)
    }
    // Runs for each non-null expand request while lifetime is alive; ids not found in itemsById,
    // such as nested or submenu ids, only produce a debug log line.
    model.expandSubmenu.viewNotNull(lifetime) { _, request ->
      val item = itemsById[request.expandedItem]
      if (item != null) {
        LOG.debug(decodeString(-1130050932, 1130069654, 43859075959577L.toInt()) + request.expandedItem)
        val submenu = RdPopupSubmenuModel(null, true, true)
        // The option actions are converted again here, so submenu entries get fresh ids in
        // actionsById, separate from the nested items built in doConvertItem.
        submenu.items.set(RdPopupMenuModelItems(convertItems(item.optionActions, session), 0, 0))

        submenu.executeItem.setSuspendPreserveClientId { lt, id ->
          executeItem(lt, id)
        }

        submenu.isPrepared.set(true)
        request.submenu.set(submenu)
      }
      else {
        LOG.debug(decodeString(-1130050926, -1130051373, 43859075959577L.toInt()) + request.expandedItem)
      }
    }
    model.isPrepared.set(true)
    return model
  }

  /**
   * Returns true without running anything when the id is unknown or the lifetime, project or
   * editor is gone. It returns false when the action can't run in the current dumb-mode context or
   * the editor has no PSI file.
   */
  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val action = actionsById[id] ?: return true
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) {
      return false
    }
    // The read action waits until documents are committed, so the PSI file matches the editor text
    // before the action runs.
    val frozenFile = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false

    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(
      IntentionActionFeelLuckyUiMarker.createToken(action)
    ) {
      // The invocation runs in a non-cancelable section, so cancellation can't stop the action
      // partway through its changes.
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(frozenFile, editor, action, action.text)
      }
    }
  }

  /**
   * Follows the same checks as executeItem, but returns null on every early exit, so the client
   * gets no preview for it.
   */
  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val action = actionsById[id] ?: return null
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) {
      return null
    }

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val frozenFile = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null

      // Items registered only in actionsById, such as option actions, have no cached item here, so
      // preview falls back to offset -1.
      val fixOffset = itemsById[id]?.fixOffset ?: -1
      val intentionPreviewInfo: IntentionPreviewInfo = IntentionPreviewComputable(session.project, action, frozenFile, editor, fixOffset).call()
      val result = intentionPreviewInfo.toRd()
      // The trace message is built only when trace logging is enabled, and only when toRd gives no
      // client form for this preview info.
      if (result == null && LOG.isTraceEnabled) {
        val stringKey = 68588854134318L.toInt()
        LOG.trace(decodeString(-1773598809, 1773575533, stringKey) + intentionPreviewInfo.javaClass.simpleName +
                  decodeString(-1773598810, -1773577119, stringKey) + intentionPreviewInfo)
      }
      result
    }
  }

  /**
   * Top-level conversion: unsupported actions are dropped before any id is assigned. Each
   * remaining item takes its icon and kind from the cached intentions.
   */
  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return cachedIntentions.allActions.filter {
      isSupported(it.action, session)
    }.map {
      convertItem(
        it,
        cachedIntentions.getIcon(it),
        cachedIntentions.getKind(it),
        session
      )
    }
  }

  /**
   * The checks run in a fixed order and the first match wins. An action found in both errorFixes
   * and intentions is reported as ErrorFix, and an action in none of the lists is Other.
   */
  private fun CachedIntentions.getKind(action: IntentionActionWithTextCaching): RdPopupMenuItemKind {
    return if (errorFixes.contains(action))
      RdPopupMenuItemKind.ErrorFix
    else if (inspectionFixes.contains(action))
      RdPopupMenuItemKind.InspectionFix
    else if (intentions.contains(action))
      RdPopupMenuItemKind.Intention
    else if (gutters.contains(action))
      RdPopupMenuItemKind.Gutter
    else if (notifications.contains(action))
      RdPopupMenuItemKind.Notification
    else
      RdPopupMenuItemKind.Other
  }

  /**
   * Unwrapping first lets a delegate that wraps a PriorityAction still report its priority.
   * Actions without a priority give null, not NORMAL.
   */
  private fun IntentionAction.getPriority(): RdPopupMenuItemPriority? {
    val action = IntentionActionDelegate.unwrap(this)
    if (action !is PriorityAction) return null
    return when (action.priority) {
      PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
      PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
      PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
      PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
      PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
    }
  }

  /**
   * Registers the item in both maps under one id before building the model item, so later expand
   * and preview requests can find its option actions and fixOffset.
   */
  private fun convertItem(item: IntentionActionWithTextCaching, icon: Icon?, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    val id = idCounter.incrementAndGet()
    itemsById[id] = item
    val action = item.action
    actionsById[id] = action
    return doConvertItem(action, id, icon, item.optionActions, kind, session)
  }

  /**
   * Only actions that are also AnAction instances can have an action id, and ActionManager can
   * still return null for one that isn't registered.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
    return if (intention is AnAction) {
      ActionManager.getInstance().getId(intention)
    }
    else {
      null
    }
  }

  /**
   * Non-controller sessions never see RunInspectionIntention entries. The controller session sees
   * every action.
   */
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    return projectSession.isController || action !is RunInspectionIntention
  }

  /**
   * Used for nested option actions and submenu entries; each converted action gets an empty child
   * list, so nesting stops at one level.
   */
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions.filter {
      isSupported(it, session)
    }.map {
      convertItem(
        it,
        listOf(),
        session
      )
    }
  }

  /**
   * The icon comes from Iconable with flags 0, and the kind is always Other. The item is
   * registered only in actionsById, so it can't expand a submenu.
   */
  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    val icon = (intention as? Iconable)?.getIcon(0)
    val itemId = idCounter.incrementAndGet()
    actionsById[itemId] = intention
    val doConvertItem = doConvertItem(intention, itemId, icon, children, RdPopupMenuItemKind.Other, session)
    return doConvertItem
  }

  /**
   * Only the first string form of the action's shortcut set is sent. The has-children flag and the
   * nested item list both come from children, and each nested action is registered with its own
   * new id.
   */
  private fun doConvertItem(intention: IntentionAction, itemId: Int, icon: Icon?, children: List<IntentionAction>, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    // Actions that don't implement CustomizableIntentionAction send null here, not default
    // properties.
    val customizableProperties = if (intention is CustomizableIntentionAction) RdCustomizableIntentionActionProperties(
      intention.isShowIcon,
      intention.isSelectable,
      intention.isShowSubmenu,
      intention.tooltipText
    )
    else null
    return RdPopupMenuModelItem(
      itemId,
      icon?.toModel(),
      null,
      intention.text.toRichAttributedText(),
      IntentionActionWithTextCaching.getShortcutSet(intention)?.getStringPresentation()?.firstOrNull()?.toRichAttributedText(),
      tryGetActionId(intention),
      null,
      null,
      false,
      true,
      children.isNotEmpty(),
      false,
      convertItems(children, session),
      kind,
      intention.getPriority(),
      customizableProperties,
    )
  }

  companion object {
    /**
     * decodeString uses its computed slot as an index into both arrays, so each call's index and
     * key must give a slot below 20.
     */
    private val encodedStrings = arrayOfNulls<String>(20)
    /**
     * Holds decoded text per slot, so each entry is decoded once and then returned from here.
     */
    private val decodedStrings = arrayOfNulls<String>(20)

    init {
      // The second call starts at the count the first returns, so its segments follow the first
      // call's entries.
      val count = unpackStrings("", 7, 27, 0)
      unpackStrings("", 31, 35, count)
    }

    // Reads length-prefixed, xor-masked segments of the packed string table into encodedStrings.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, start: Int): Int {
      // Each segment's length is taken from the character just after the previous segment. For
      // example, with firstLength 7 it reads positions 0 to 6, takes the next length from position
      // 7, and starts the next segment at 8.
      var count = start
      var length = firstLength
      var index = -1
      while (true) {
        index++
        val chars = data.substring(index, index + length).toCharArray()
        for (i in chars.indices) {
          // The mask repeats every seven characters and is combined with key. XOR with the same
          // value again restores the character, so the decode step can work on what is stored
          // here.
          val mask = when (i % 7) {
            0 -> 60; 1 -> 90; 2 -> 61; 3 -> 73; 4 -> 113; 5 -> 44
            else -> 89
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        index += length
        // Stops once the index passes the end of the data and returns the next free slot for a
        // following call.
        if (index >= data.length) return count
        length = data[index].code
      }
    }

    /**
     * Inputs are masked to one byte by the caller, so only 255 falls through to the default.
     */
    private fun seedShift(first: Int): Int = when (first) {
      0 -> 42; 1 -> 8; 2 -> 169; 3 -> 19; 4 -> 45; 5 -> 156; 6 -> 102; 7 -> 190
      8 -> 36; 9 -> 66; 10 -> 237; 11 -> 183; 12 -> 4; 13 -> 89; 14 -> 78; 15 -> 138
      16 -> 125; 17 -> 38; 18 -> 24; 19 -> 233; 20 -> 104; 21 -> 161; 22 -> 165; 23 -> 137
      24 -> 88; 25 -> 114; 26 -> 167; 27 -> 158; 28 -> 124; 29 -> 85; 30 -> 70; 31 -> 60
      32 -> 43; 33 -> 53; 34 -> 120; 35 -> 27; 36 -> 119; 37 -> 135; 38 -> 180; 39 -> 13
      40 -> 159; 41 -> 17; 42 -> 243; 43 -> 121; 44 -> 171; 45 -> 20; 46 -> 2; 47 -> 83
      48 -> 196; 49 -> 148; 50 -> 225; 51 -> 134; 52 -> 250; 53 -> 128; 54 -> 108; 55 -> 173
      56 -> 147; 57 -> 123; 58 -> 248; 59 -> 55; 60 -> 122; 61 -> 245; 62 -> 132; 63 -> 181
      64 -> 95; 65 -> 112; 66 -> 40; 67 -> 98; 68 -> 75; 69 -> 219; 70 -> 93; 71 -> 163
      72 -> 145; 73 -> 231; 74 -> 182; 75 -> 41; 76 -> 246; 77 -> 255; 78 -> 79; 79 -> 47
      80 -> 197; 81 -> 22; 82 -> 84; 83 -> 97; 84 -> 111; 85 -> 77; 86 -> 175; 87 -> 239
      88 -> 52; 89 -> 249; 90 -> 141; 91 -> 157; 92 -> 139; 93 -> 176; 94 -> 177; 95 -> 25
      96 -> 39; 97 -> 213; 98 -> 91; 99 -> 96; 100 -> 220; 101 -> 160; 102 -> 73; 103 -> 201
      104 -> 189; 105 -> 18; 106 -> 155; 107 -> 50; 108 -> 62; 109 -> 149; 110 -> 44; 111 -> 230
      112 -> 94; 113 -> 152; 114 -> 0; 115 -> 99; 116 -> 198; 117 -> 179; 118 -> 103; 119 -> 51
      120 -> 254; 121 -> 199; 122 -> 61; 123 -> 131; 124 -> 209; 125 -> 69; 126 -> 56; 127 -> 178
      128 -> 238; 129 -> 236; 130 -> 150; 131 -> 37; 132 -> 211; 133 -> 48; 134 -> 12; 135 -> 49
      136 -> 113; 137 -> 226; 138 -> 210; 139 -> 110; 140 -> 30; 141 -> 146; 142 -> 16; 143 -> 252
      144 -> 87; 145 -> 221; 146 -> 130; 147 -> 15; 148 -> 129; 149 -> 5; 150 -> 74; 151 -> 216
      152 -> 212; 153 -> 166; 154 -> 90; 155 -> 244; 156 -> 200; 157 -> 80; 158 -> 194; 159 -> 247
      160 -> 153; 161 -> 3; 162 -> 23; 163 -> 32; 164 -> 33; 165 -> 223; 166 -> 57; 167 -> 234
      168 -> 14; 169 -> 195; 170 -> 142; 171 -> 35; 172 -> 6; 173 -> 143; 174 -> 10; 175 -> 253
      176 -> 86; 177 -> 21; 178 -> 115; 179 -> 188; 180 -> 228; 181 -> 191; 182 -> 207; 183 -> 64
      184 -> 117; 185 -> 28; 186 -> 172; 187 -> 186; 188 -> 81; 189 -> 54; 190 -> 168; 191 -> 227
      192 -> 214; 193 -> 242; 194 -> 58; 195 -> 235; 196 -> 205; 197 -> 82; 198 -> 232; 199 -> 116
      200 -> 126; 201 -> 1; 202 -> 203; 203 -> 202; 204 -> 63; 205 -> 170; 206 -> 187; 207 -> 140
      208 -> 68; 209 -> 251; 210 -> 217; 211 -> 107; 212 -> 11; 213 -> 240; 214 -> 174; 215 -> 46
      216 -> 136; 217 -> 164; 218 -> 118; 219 -> 151; 220 -> 241; 221 -> 206; 222 -> 105; 223 -> 59
      224 -> 29; 225 -> 65; 226 -> 185; 227 -> 92; 228 -> 193; 229 -> 144; 230 -> 222; 231 -> 229
      232 -> 106; 233 -> 162; 234 -> 218; 235 -> 67; 236 -> 133; 237 -> 208; 238 -> 72; 239 -> 76
      240 -> 204; 241 -> 26; 242 -> 154; 243 -> 127; 244 -> 192; 245 -> 7; 246 -> 224; 247 -> 31
      248 -> 184; 249 -> 101; 250 -> 34; 251 -> 215; 252 -> 71; 253 -> 100; 254 -> 109
      else -> 9
    }

    // Decodes (and caches) an entry of the packed string table selected by index and key.
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // XOR with the call's key and the constant, masked to 16 bits, gives the slot that both
      // arrays use.
      val slot = (index xor key xor 0x419b) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = seedShift(chars[0].code and 0xff)
      val mixed = seed xor key
      // Subtracting the shift can go below zero. It is brought back into 0..255, so with a low
      // byte of 10 and a shift of 30, evenKey becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key uses the second byte of mixed and is wrapped the same way as evenKey.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by three bits within a byte and is then mixed with the character
          // just decoded, so each step depends on all earlier even-position characters.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          // The odd-position key goes through the same rotate-and-mix step and depends only on
          // earlier odd-position characters.
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // The result is cached before return, so later calls for this slot skip decoding.
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
