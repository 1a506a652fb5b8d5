/*
 * Provides quick documentation for one editor offset by asking a host model over the protocol for
 * a documentation session. The session request starts lazily on an IO coroutine scope. Its initial
 * element info feeds both the rendered HTML and the location shown in the presentation. Following
 * a link fetches new element info through the same session and wraps it in a new target that
 * shares the lifetime and session. The target also acts as its own pointer.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The three optional arguments are set only when the target is built from a link; left null, the
 * target opens its own session.
 */
class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {

  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
  /**
   * Read at most once per target, and only when no lifetime was passed in.
   */
  private val newLifetime by lazy { provider.nextLifetime }
  val lifetime: Lifetime get() = initialLifetime ?: newLifetime

  /**
   * Set as a side effect of the session request, so it stays null until that request completes.
   */
  private var computedQuickDocInfo: QuickDocElementInfo? = null

  /**
   * Because of LAZY start, nothing is sent until the first await; the Deferred then caches the
   * session, so later awaits reuse it instead of sending the request again.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession?> = scope.async(start = CoroutineStart.LAZY) {
    val model = SessionRequest(editorId, offset)
    val quickDocHostModel = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
    val sessionResult = quickDocHostModel.startQuickDocSession.startSuspending(lifetime, model)
    computedQuickDocInfo = sessionResult?.initialInfo
    return@async sessionResult
  }

  /**
   * Returning this means dereferencing always yields the same instance, with its cached session
   * and info.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> = this

  override fun dereference(): ThinClientDocumentationTarget = this

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // A dead lifetime yields null without starting a request, so documentation and link resolution
    // both come back empty.
    if (lifetime.isNotAlive) {
      return null
    }
    // A session handed in from a link is preferred, so the lazy request never runs for link-built
    // targets.
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    return initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo
  }

  override fun computePresentation(): TargetPresentation {
    return object : TargetPresentation {
      override fun getBackgroundColor(): Color? = null
      override fun getIcon(): Icon? = null
      override fun getPresentableText(): String {
        return PlatformFrontendSplitBundle.message(presentableTextKey)
      }

      override fun getPresentableTextAttributes(): TextAttributes? = null
      override fun getContainerText(): String? = null
      override fun getContainerTextAttributes(): TextAttributes? = null
      /**
       * Evaluated on each call, so the location shows up only once the element info is known.
       */
      override fun getLocationText(): String? = (initialElementInfo ?: computedQuickDocInfo)?.locationText
      override fun getLocationIcon(): Icon? = (initialElementInfo ?: computedQuickDocInfo)?.locationIcon?.let { fromModel(it) }
    }
  }

  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      // A missing session or missing HTML produces no documentation rather than an error.
      val info = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      val descriptionHtml = info.descriptionHtml ?: return@asyncDocumentation null
      val highlightedHtml = RichTextHtmlUtils.highlightAttributedParts(descriptionHtml)
      return@asyncDocumentation highlightedHtml?.let { DocumentationResult.documentation(it) }
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null
    val elementInfo = session.fetchInfoByLink.startSuspending(lifetime, url)
    // The new target reuses this lifetime and session, so following further links keeps going
    // through one session.
    val target = ThinClientDocumentationTarget(
      provider,
      editorId,
      offset,
      initialLifetime = lifetime,
      initialSession = session,
      initialElementInfo = elementInfo
    )
    return LinkResolveResult.resolvedTarget(target)
  }

  companion object {
    private fun xorDecode(chars: CharArray, key: Int, table: IntArray): String {
      for (i in chars.indices) {
        // Each character is XORed with the key combined with the table entry at its position mod
        // 7, so the table repeats every seven characters.
        chars[i] = ((chars[i].code) xor (key xor table[i % 7])).toChar()
      }
      return String(chars)
    }

    // Bundle key of the presentable text, kept XOR-encoded.
    private val presentableTextKey: String =
      xorDecode("".toCharArray(), 17, intArrayOf(91, 71, 20, 66, 116, 91, 67)).intern()
  }
}
