package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback

/** A query's callback whose answer (or cancellation) is awaited by [BackendCefMessageRouter.handleQuery]. */
internal class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  private val result = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String) {
    result.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String?) {
    result.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  /** Ends the query: the waiting side gets an [OurCancellationException] with [message]. */
  fun cancel(message: String) {
    result.completeExceptionally(OurCancellationException(message))
  }

  suspend fun await(): RdCefQueryResponse = result.await()
}

/** A pending query cancelled by the router (not by the waiting coroutine). */
internal class OurCancellationException(message: String) : Exception(message)

/** The frame a query came from, as the handlers see it. */
internal fun RdCefFrame.fromModel(): CefFrame = ModelCefFrame(this)

private class ModelCefFrame(private val model: RdCefFrame) : CefFrame {
  override val identifier: String get() = model.identifier
  override val name: String? get() = model.name
  override val url: String? get() = model.url
  override val isMain: Boolean get() = model.isMain
}
