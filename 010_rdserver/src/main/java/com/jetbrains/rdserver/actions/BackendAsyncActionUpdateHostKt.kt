/*
 * Converts the cached results of a suspending action update session into protocol models and
 * returns three lists: action presentations by id, group children by group id, and inline actions
 * by owner id. One pass over the session caches fills these lists. Groups whose children were
 * cached but whose presentation was not then get presentations computed concurrently. An optional
 * target group check logs errors when the results hold nothing or lack some groups. String keys
 * and log texts come from decodeString, which decodes each slot once and caches the result.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Per-slot offsets used when decoding a stored string.
private val STRING_SLOT_OFFSETS = intArrayOf(
  244, 146, 109, 128, 38, 73, 253, 125, 48, 124, 79, 91, 56, 46, 144, 23,
  173, 94, 188, 163, 251, 84, 81, 223, 239, 57, 86, 49, 92, 58, 120, 211,
  252, 142, 10, 193, 2, 232, 72, 248, 145, 64, 37, 162, 26, 171, 240, 18,
  5, 20, 200, 6, 1, 134, 98, 166, 229, 76, 208, 21, 164, 107, 143, 78,
  148, 194, 236, 110, 219, 190, 228, 52, 82, 207, 74, 170, 113, 226, 35, 218,
  114, 195, 68, 28, 129, 22, 231, 101, 135, 60, 216, 140, 59, 31, 47, 255,
  234, 40, 209, 42, 230, 238, 185, 154, 116, 203, 132, 88, 30, 153, 217, 100,
  152, 159, 106, 13, 138, 222, 178, 150, 175, 191, 167, 245, 53, 44, 50, 0,
  71, 241, 179, 36, 177, 121, 97, 168, 214, 83, 27, 213, 180, 165, 25, 242,
  105, 206, 41, 54, 65, 156, 227, 205, 233, 112, 220, 254, 237, 45, 243, 55,
  141, 225, 32, 7, 139, 14, 221, 111, 172, 215, 108, 189, 96, 198, 130, 70,
  16, 80, 131, 182, 61, 39, 247, 212, 66, 19, 133, 235, 77, 17, 183, 87,
  210, 104, 62, 24, 199, 33, 122, 151, 123, 250, 34, 246, 119, 9, 201, 149,
  155, 157, 202, 103, 93, 90, 12, 161, 181, 75, 196, 63, 187, 147, 115, 204,
  127, 197, 224, 186, 192, 249, 29, 117, 3, 11, 158, 69, 184, 176, 85, 8,
  118, 89, 15, 174, 102, 136, 137, 95, 43, 126, 160, 4, 51, 67, 169, 99
)

// Key cycled over the characters of each stored chunk.
private val CHUNK_KEYS = intArrayOf(71, 126, 125, 98, 53, 79, 20)

/**
 * Filled lazily by decodeString; its size bounds the valid slot numbers to 0..16.
 */
private val decodedStrings = arrayOfNulls<String>(17)

// Masked strings, read from two blobs of length-prefixed chunks.
private val encodedStrings: Array<String?> = run {
  // Each chunk is preceded by its length character and unmasked with its blob's mask. When the
  // first blob runs out, the state is reset once for the second blob, and the loop ends when that
  // one runs out.
  val table = arrayOfNulls<String>(17)
  var count = 0
  var blob = ""
  var mask = 23
  var chunkLength = 'W'.code
  var position = -1
  var onLastBlob = false
  while (true) {
    position++
    val chunk = blob.substring(position, position + chunkLength)
    table[count++] = unmaskChunk(chunk, mask)
    position += chunkLength
    if (position < blob.length) {
      chunkLength = blob[position].code
      continue
    }
    if (onLastBlob) break
    blob = ""
    chunkLength = 26
    position = -1
    mask = 84
    onLastBlob = true
  }
  table
}

internal val LOG = logger<BackendAsyncActionHost>()

/**
 * The key's name comes from decodeString rather than a literal.
 */
internal val CompositeIdWrapperGroupKey =
  Key.create<List<AnAction>>(decodeString(-2066580690 - 17838, -2066580690 - 722, 115210431111726L.toInt()))

suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {

  // Fallback source of ids for actions that have neither a provider id nor a merge id.
  val dynamicIdsHolder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)
  // Holds ids whose presentation came from the cache, so the later pass computes only the missing
  // ones.
  val processedActionsWithIds = HashSet<String>()
  // Filled only in the children branch, which is why the `!!` in the async block cannot fail for
  // children entries; a repeated id keeps the last action.
  val idToAction = HashMap<String, AnAction>()
  val presentationResult: MutableList<ActionIdAndPresentationModel> = ArrayList()
  val childrenResult: MutableList<GroupIdAndChildrenModel> = ArrayList()
  val inlineActions: MutableList<GroupIdAndChildrenModel> = ArrayList()

  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key, value ->
    val stringSeed = 14255783296490L.toInt()
    // Separators, empty actions, wrapper groups and frontend-only actions produce no models at
    // all.
    if (action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup || (action is ActionRemoteBehaviorSpecification && action.behavior == ActionRemoteBehavior.FrontendOnly)) {
      return@visitCaches
    }

    // Id lookup order is provider id, then merge id for merge-capable actions, then a dynamic id.
    val actionId = BackendActionIdProvider.getId(action, session) ?: when(action) {
      is ActionWithMergeId -> action.mergeId ?: dynamicIdsHolder.getOrCreateId(action)
      else -> dynamicIdsHolder.getOrCreateId(action)
    }

    // The key is matched against two decoded names, one for presentations and one for children
    // lists; any other cache entry is ignored.
    when (key) {
      decodeString(786813210 + 22822, -786813210 - 36028, stringSeed) -> {
        val presentation = value as Presentation

        val model = presentation.toModel(action)
        presentationResult.add(ActionIdAndPresentationModel(actionId, model))
        processedActionsWithIds.add(actionId)

        // One inline entry is added per action carrying this property, even if every conversion
        // returns null and the list ends up empty.
        presentation.getClientProperty(ActionUtil.INLINE_ACTIONS)?.let { actionsToProcess ->
          val groupActions = mutableListOf<ActionRegistrationModel>()
          actionsToProcess.forEach { inlineAction ->
            converter.createModel(inlineAction, options)?.let { groupActions.add(it) }
          }
          inlineActions.add(GroupIdAndChildrenModel(actionId, groupActions))
        }
      }
      decodeString(786813210 + 22829, 786813210 + 29202, stringSeed) -> {
        val actions = value as List<AnAction>
        val groupActions = mutableListOf<ActionRegistrationModel>()

        actions.forEach { groupAction ->
          if ((groupAction as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@forEach
          converter.createModel(groupAction, options)?.let { groupActions.add(it) }
        }
        childrenResult.add(GroupIdAndChildrenModel(actionId, groupActions))
        idToAction[actionId] = action
      }
    }
  }

  // coroutineScope returns only after every async child finishes, so presentationResult is
  // complete before the check. For example, if group G had cached children but no cached
  // presentation, G's model is computed through presentationEx and appended after all cached
  // presentations.
  coroutineScope {
    val uncachedModels = childrenResult
      .filter { !processedActionsWithIds.contains(it.id) }
      .map { childModel ->
        async {
          val action = idToAction[childModel.id]!!
          val presentation = updateSession.presentationEx(action)
          val model = presentation.toModel(action)
          ActionIdAndPresentationModel(childModel.id, model)
        }
      }
    presentationResult.addAll(uncachedModels.awaitAll())
  }

  // The consistency check runs only when a target group is given and never changes the returned
  // lists.
  targetGroup?.let {
    checkResultForTargetGroup(it, session, presentationResult, childrenResult, idToAction)
  }

  return Triple(presentationResult, childrenResult, inlineActions)
}

private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>
) {
  val stringSeed = 8840295505646L.toInt()
  // An empty result for both lists is reported with the group class and id, and the remaining
  // checks are skipped.
  if (presentations.isEmpty() && children.isEmpty()) {
    val groupId = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(
      decodeString(1252767060 + 37880, -1252767060 - 49989, stringSeed) + targetGroup.javaClass.name +
      decodeString(1252767060 + 37879, 1252767060 + 21946, stringSeed) + groupId
    )
    return
  }

  // A wrapper group is checked through its wrapped actions; any other group is checked as itself.
  val actionGroupsToBeChecked = (targetGroup as? CompositeIdWrapperGroup)
    ?.actions
  ?: listOf(targetGroup)

  // Non-group entries are ignored. A group whose provider id is null maps to null and is dropped,
  // so it is never reported.
  val noStateActions = actionGroupsToBeChecked
    .asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull { actionGroup ->
      val id = BackendActionIdProvider.getId(actionGroup, session)
      // A group counts as having no state when the children pass recorded no action for its id.
      if (childrenMap[id] == null) return@mapNotNull id
      else return@mapNotNull null
    }
    .joinToString(decodeString(1252767060 + 37877, -1252767060 - 28281, stringSeed))

  if (noStateActions.isNotEmpty()) {
    LOG.error(decodeString(1252767060 + 37876, -1252767060 - 27283, stringSeed) + noStateActions)
  }
}

/**
 * The character at index i is XORed with mask xor CHUNK_KEYS[i % 7]. For example, index 8 with
 * mask 23 uses 23 xor 126 = 105. Interning makes equal chunks share one instance.
 */
private fun unmaskChunk(chunk: String, mask: Int): String {
  val chars = chunk.toCharArray()
  for (index in chars.indices) {
    chars[index] = (chars[index].code xor (mask xor CHUNK_KEYS[index % 7])).toChar()
  }
  return String(chars).intern()
}

// Decodes a stored string once and caches the result by slot.
private fun decodeString(index: Int, key: Int, seed: Int): String {
  // Only the low 16 bits are kept, and the result must be a valid slot (0..16), or the array
  // access throws.
  val slot = (index xor seed xor 0x17a1) and 0xffff
  // Once a slot is cached, later calls return it whatever key or seed they pass.
  decodedStrings[slot]?.let { return it }
  val chars = encodedStrings[slot]!!.toCharArray()
  // The first stored character's low byte picks the offset subtracted from both starting keys.
  val offset = STRING_SLOT_OFFSETS[chars[0].code and 0xff]
  val mixed = key xor seed
  // Even positions start from the low byte of key xor seed, and odd positions from its second
  // byte; each start value is wrapped into 0..255.
  var evenKey = (mixed and 0xff) - offset
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixed and 0xffff) ushr 8) - offset
  if (oddKey < 0) {
    oddKey += 256
  }
  // After each character, its parity's key is rotated right by 3 within 8 bits and XORed with the
  // decoded character. For example, key 1 rotates to 32, and a decoded code of 65 makes the next
  // key 97, so each key depends on the earlier output of the same parity.
  for (position in chars.indices) {
    val c = chars[position]
    if (position % 2 == 0) {
      chars[position] = (c.code xor evenKey).toChar()
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
    }
    else {
      chars[position] = (c.code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
    }
  }
  // The decoded string is interned so that `when` comparisons against session keys see the same
  // instance on every call.
  val decoded = String(chars).intern()
  decodedStrings[slot] = decoded
  return decoded
}
