/*
 * Answers console filter requests from the protocol model for one client project session. Text and
 * a filter kind come in, each line runs through a composite of stack-trace and/or console filters,
 * and the matches become highlighter or hyperlink models. applyFilter returns these models with
 * fresh ids. navigate recomputes the items for the same text, picks the one whose model equals the
 * clicked hyperlink, and navigates on the UI thread. Both run as non-blocking read actions that
 * expire when the service lifetime ends.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.FilterNavigationContext
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel
import java.util.concurrent.Callable

class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
  /**
   * Each item that applyFilter turns into a model takes the next value, so ids keep growing across
   * requests for the life of the service.
   */
  private var idCounter = 0L

  init {
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  internal fun bindWithModel() {
    val model = session.protocolModel.filterProviderModel
    model.navigate.advise(serviceLifetime, fun(ctx: FilterNavigationContext) {
      ReadAction
        .nonBlocking(Callable {
          // The matching item is found by rebuilding each model with the clicked hyperlink's own
          // id, so equality rests on kind, attributes, properties and offsets. If the filters now
          // give different results, nothing matches and no navigation happens.
          val items = calculateItems(ctx.text, ctx.filterKind)
          items.find { createModel(it, ctx.hyperlink.id) == ctx.hyperlink }
        })
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .finishOnUiThread(ModalityState.any(), { item ->
          item?.hyperlinkInfo?.navigate(session.project)
        })
        .submit(AppExecutorUtil.getAppExecutorService())
    })

    model.applyFilter.set { _, ctx ->
      val task = RdTask<List<FilterHighlighterModelBase>>()
      ReadAction
        .nonBlocking(Runnable {
          // A filter exception is logged and answered with an empty list instead of failing the
          // task.
          val filterersResult = runCatching {
            calculateItems(ctx.text, ctx.filterKind)
              .mapNotNull { createModel(it, idCounter++) }
          }.getOrLogException(LOG) ?: emptyList()
          task.set(filterersResult)
        })
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .submit(AppExecutorUtil.getAppExecutorService())
      task
    }
  }

  private fun calculateItems(text: String, filterKind: FilterKind): List<Filter.ResultItem> {
    // The whole text becomes one read-only document, so every offset the filters report is
    // relative to the start of the full text.
    val document = DocumentImpl(text, true).apply { setReadOnly(true) }
    val filterer = createFilter(filterKind)
    val result = mutableListOf<Filter.ResultItem>()
    for (lineIndex in 0 until document.lineCount) {
      val offset = document.getLineStartOffset(lineIndex)
      val line = EditorHyperlinkSupport.getLineText(document, lineIndex, true)
      // The second argument is the document offset at the end of this line; a line starting at
      // offset 3 with 4 characters passes 7. Lines where the filter finds nothing are skipped.
      val filterResult = filterer.applyFilter(line, offset + line.length) ?: continue
      result += filterResult.resultItems
    }
    // Heavy filtering covers the whole document at once, and its items are appended after all the
    // per-line items.
    if (filterer.shouldRunHeavy()) {
      filterer.applyHeavyFilter(document, 0, 0) { item -> result.addAll(item.resultItems) }
    }
    return result
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project
    // All turns on both groups, StackTrace only the analyzer extensions, and Console only the
    // console providers' defaults.
    val withStackTraceFilters = filterKind in listOf(FilterKind.StackTrace, FilterKind.All)
    val withConsoleFilters = filterKind in listOf(FilterKind.Console, FilterKind.All)

    val analyzerFilters: List<Filter> = if (withStackTraceFilters)
      AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
    else emptyList()

    val consoleFilters: List<Filter> = if (withConsoleFilters) {
      buildList {
        for (provider in ConsoleFilterProvider.FILTER_PROVIDERS.extensionList) {
          addAll(provider.getDefaultFilters(project).toList())
        }
      }
    } else emptyList()

    // Stack-trace analyzer filters come first, then console filters in provider order.
    return CompositeFilter(project, analyzerFilters + consoleFilters)
  }

  private fun createModel(item: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val colorsScheme = EditorColorsManager.getInstance().globalScheme
    // Followed-hyperlink attributes take precedence; otherwise the key is recovered from the
    // highlight attributes, which can give null.
    val attributes = when {
      item.followedHyperlinkAttributes != null -> CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
      else ->
        tryRecoverKey(colorsScheme, item.highlightAttributes)
    }

    val hyperlinkInfo = item.hyperlinkInfo
    // A plain highlight whose key cannot be recovered yields null. applyFilter drops it through
    // mapNotNull, and navigate can never match it.
    if (hyperlinkInfo == null) {
      if (attributes == null) {
        LOG.warn("Unable to extract TextAttributeKey from: " + item.highlightAttributes)
        return null
      }
      else {
        val properties = BackendHighlighterRegistrationsHost.createDefaultProperties(attributes)
        return FilterHighlighterModel(attributes.toModel(), id, properties, item.highlightStartOffset, item.highlightEndOffset)
      }
    }
    else {
      val includeInOccurenceNavigation = hyperlinkInfo.includeInOccurenceNavigation();
      // Hyperlinks without a recoverable key fall back to the default hyperlink attributes, so
      // they are never dropped.
      val attributesKey = attributes ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
      val model = attributesKey.toModel()
      val properties = BackendHighlighterRegistrationsHost.createDefaultProperties(attributesKey)
      return FilterHyperlinkModel(includeInOccurenceNavigation, model, id, properties, item.highlightStartOffset, item.highlightEndOffset)
    }
  }

  companion object {
    private val LOG = logger<BackendConsoleFilterHost>()
  }
}
