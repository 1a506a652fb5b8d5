/*
 * Registers the two quick-doc protocol handlers on the session's host model, and answers each
 * request with an RdTask that a UI-thread callback fills in later. Each handler finds the remote
 * editor and its PSI file, and returns an already-completed null task when either is missing.
 * Otherwise it runs the host lookup in a non-blocking read action that waits for committed
 * documents and smart mode, and expires with the component lifetime or when the file becomes
 * invalid. Inside the read action, clock reads resolved at runtime time the host call, and the
 * elapsed value is logged at debug level.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.psi.PsiDocumentManager
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.BackendEditorHost

import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.CoroutineScope

internal class HoverEndpointRegistration(
  private val host: BackendEditorMouseHoverPopupHost,
) {
  /**
   * The scope is only the receiver of run. Neither handler launches work into it, and each returns
   * a task instead of suspending.
   */
  suspend fun setupEndpoints(scope: CoroutineScope) = scope.run {
    val model = host.session.protocolModel.quickDocHostModel
    // The handler returns the pending task at once, and the client waits on that task, not on this
    // callback.
    model.startQuickDocSession.set { componentLifetime, sessionRequest ->
      startSession(componentLifetime, sessionRequest)
    }
    model.calcHoverTooltip.set(null) { componentLifetime, sessionRequest ->
      calcTooltip(componentLifetime, sessionRequest)
    }
  }

  /**
   * Completes with the host's quick-doc session at the requested offset, or with null when the
   * editor or its PSI file cannot be found.
   */
  private fun startSession(componentLifetime: Lifetime, sessionRequest: SessionRequest): RdTask<QuickDocSession?> {
    val (editorId, requestedOffset) = sessionRequest
    // The task is created first so the UI callback below can complete it. The early returns hand
    // back separate tasks that are already finished.
    val result = RdTask<QuickDocSession?>()
    val editor = BackendEditorHost.getInstance(host.session.appSession).tryGetOwnRemoteEditor(editorId)
                 ?: return RdTask.fromResult<QuickDocSession?>(null)
    val psiFile = PsiDocumentManager.getInstance(host.project).getPsiFile(editor.document)
                  ?: return RdTask.fromResult<QuickDocSession?>(null)
    ReadAction.nonBlocking<QuickDocSession?> {
          val lookupSeed = 36077535728392L
          // The two clock reads bracket only the host call, so the logged difference leaves out
          // document commit, smart-mode waiting and scheduling.
          val start = readTimestamp(-7889185632603531684L, lookupSeed)
          val session = host.getQuickDocSession(editor, editorId, requestedOffset)
          val end = readTimestamp(-7889185632603531684L, lookupSeed)
          logger.debug(decodeString(189527220 + 10675, -189527220 - 8574, lookupSeed.toInt()) + (end - start))
          session
        }
        .withDocumentsCommitted(host.project)
        .expireWith(componentLifetime.createNestedDisposable())
        .expireWhen { !psiFile.isValid }
        .inSmartMode(host.project)
        .finishOnUiThread(ModalityState.defaultModalityState()) { result.set(it) }
        .submit(AppExecutorUtil.getAppExecutorService())
    return result
  }

  /**
   * Uses the same pipeline as startSession, but asks the host for a hover tooltip at
   * sessionRequest.offset, passing both the editor and its PSI file.
   */
  private fun calcTooltip(componentLifetime: Lifetime, sessionRequest: SessionRequest): RdTask<HoverTooltip?> {
    val result = RdTask<HoverTooltip?>()
    val editor = BackendEditorHost.getInstance(host.session.appSession).tryGetOwnRemoteEditor(sessionRequest.editorId)
                 ?: return RdTask.fromResult<HoverTooltip?>(null)
    val psiFile = PsiDocumentManager.getInstance(host.project).getPsiFile(editor.document)
                  ?: return RdTask.fromResult<HoverTooltip?>(null)
    ReadAction.nonBlocking<HoverTooltip?> {
          val lookupSeed = 81939978960751L
          val start = readTimestamp(-4691465213815801285L, lookupSeed)
          val tooltip = host.getHoverTooltip(editor, psiFile, sessionRequest.offset)
          val end = readTimestamp(-4691465213815801285L, lookupSeed)
          logger.debug(decodeString(-592891389, 592874471, lookupSeed.toInt()) + (end - start))
          tooltip
        }
        .withDocumentsCommitted(host.project)
        .expireWith(componentLifetime.createNestedDisposable())
        .expireWhen { !psiFile.isValid }
        .inSmartMode(host.project)
        .finishOnUiThread(ModalityState.defaultModalityState()) { result.set(it) }
        .submit(AppExecutorUtil.getAppExecutorService())
    return result
  }
}

// Reads a timestamp through a method that is resolved at runtime
private fun readTimestamp(methodKey: Long, seed: Long): Long {
  // The resolved method is invoked with a null receiver, so it must be static.
  val arguments = ReflectiveCalls.arguments()
  val method = ReflectiveCalls.lookup(methodKey, seed)
  try {
    return method.invoke(null, *arguments) as Long
  }
  catch (e: InvocationTargetException) {
    throw e.targetException
  }
}

private const val ENCODED_STRINGS = ""

/**
 * Seven per-position masks, cycled by index modulo 7 when a segment is unmasked.
 */
private val SEGMENT_KEYS = intArrayOf(112, 71, 112, 15, 29, 97, 71)

/**
 * A 256-entry table indexed by the low byte of a segment's first character. It gives the shift
 * subtracted from both starting masks in decodeString.
 */
private val CHAR_KEYS = intArrayOf(
  248, 15, 107, 92, 33, 247, 201, 170, 63, 240,
  184, 166, 78, 13, 196, 200, 153, 84, 231, 112,
  225, 21, 55, 70, 163, 197, 241, 27, 28, 239,
  211, 194, 115, 251, 91, 6, 26, 159, 165, 65,
  132, 118, 136, 82, 223, 134, 246, 158, 172, 117,
  100, 173, 121, 164, 188, 181, 138, 105, 226, 252,
  219, 129, 8, 220, 2, 104, 128, 113, 75, 186,
  9, 131, 245, 103, 42, 249, 195, 47, 146, 139,
  111, 176, 222, 46, 53, 224, 24, 17, 89, 236,
  228, 30, 244, 57, 133, 198, 242, 7, 81, 94,
  49, 144, 12, 79, 38, 1, 14, 37, 71, 87,
  39, 85, 147, 233, 124, 44, 185, 66, 5, 11,
  43, 45, 48, 179, 64, 157, 253, 90, 74, 143,
  162, 76, 120, 56, 178, 212, 101, 31, 168, 16,
  230, 29, 205, 210, 0, 123, 73, 69, 255, 4,
  50, 102, 88, 234, 68, 160, 83, 10, 191, 232,
  214, 187, 190, 86, 206, 61, 207, 52, 180, 156,
  80, 130, 106, 140, 60, 122, 199, 25, 243, 151,
  95, 145, 250, 202, 227, 182, 175, 125, 238, 54,
  216, 148, 109, 193, 213, 51, 32, 192, 137, 174,
  36, 93, 183, 35, 149, 99, 208, 98, 62, 126,
  20, 3, 22, 108, 217, 72, 155, 169, 237, 135,
  119, 161, 96, 254, 77, 154, 189, 116, 110, 229,
  215, 142, 141, 204, 177, 150, 34, 97, 209, 152,
  114, 59, 23, 40, 18, 41, 235, 127, 218, 167,
  19, 67, 171, 221, 203, 58,
)

// Splits the encoded table into length-prefixed segments and unmasks each of them
private val encodedStrings: Array<String?> = run {
  // At most three segments fit here, and decodeString's cache has the same size.
  val strings = arrayOfNulls<String>(3)
  var count = 0
  var position = 0
  // The first segment's length is fixed by this character's code. Each later length is read from
  // the character just before that segment, and that character is then skipped.
  var segmentLength = '/'.code
  while (true) {
    val chars = ENCODED_STRINGS.substring(position, position + segmentLength).toCharArray()
    for (index in chars.indices) {
      // XORs each character with 116 combined with the segment key for its position.
      chars[index] = (chars[index].code xor (116 xor SEGMENT_KEYS[index % 7])).toChar()
    }
    strings[count++] = String(chars).intern()
    position += segmentLength
    if (position >= ENCODED_STRINGS.length) break
    segmentLength = ENCODED_STRINGS[position].code
    position++
  }
  strings
}

private val decodedStrings = arrayOfNulls<String>(3)

private fun decodeString(index: Int, key: Int, seed: Int): String {
  // Combines index, seed and a fixed mask, keeping 16 bits. Both arrays must have an entry at the
  // resulting slot.
  val slot = (index xor seed xor 0xffff8d6e.toInt()) and 0xffff
  // A string is decoded once per slot, and later calls return the cached value.
  decodedStrings[slot]?.let { return it }
  val chars = encodedStrings[slot]!!.toCharArray()
  val shift = CHAR_KEYS[chars[0].code and 0xff]
  val mixed = key xor seed
  // The starting masks are the low and high bytes of key xor seed minus the shift, wrapped into
  // 0..255. For example, a low byte of 10 with a shift of 30 gives 10 - 30 + 256 = 236.
  var low = (mixed and 0xff) - shift
  if (low < 0) {
    low += 256
  }
  var high = ((mixed and 0xffff) ushr 8) - shift
  if (high < 0) {
    high += 256
  }
  // Even positions use the low mask and odd positions the high one. After each character, its mask
  // is rotated right by 3 within a byte and XORed with the decoded character, so each output
  // depends on all earlier characters of the same parity.
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor low).toChar()
      low = (((low ushr 3) or (low shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor high).toChar()
      high = (((high ushr 3) or (high shl 5)) xor chars[i].code) and 0xff
    }
  }
  val decoded = String(chars).intern()
  decodedStrings[slot] = decoded
  return decoded
}
