// Stand-in for the host platform's console filters (com.intellij.execution.filters): a filter finds ranges of a
// console line to highlight or to turn into hyperlinks.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/** What a hyperlink of the console opens. */
fun interface HyperlinkInfo {
  fun navigate(project: Project)
  fun includeInOccurenceNavigation(): Boolean = true
}

interface Filter {
  /** [entireLength] is the offset in the whole text just after [line]. */
  fun applyFilter(line: String, entireLength: Int): Result?

  open class ResultItem(
    val highlightStartOffset: Int,
    val highlightEndOffset: Int,
    val hyperlinkInfo: HyperlinkInfo?,
    val highlightAttributes: TextAttributes? = null,
    val followedHyperlinkAttributes: TextAttributes? = null,
  )

  open class Result(val resultItems: List<ResultItem>) {
    constructor(highlightStartOffset: Int, highlightEndOffset: Int, hyperlinkInfo: HyperlinkInfo?, highlightAttributes: TextAttributes? = null) :
      this(listOf(ResultItem(highlightStartOffset, highlightEndOffset, hyperlinkInfo, highlightAttributes)))
  }
}

/** A filter that also runs over the whole document in the background. */
interface FilterMixin {
  fun shouldRunHeavy(): Boolean
  fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: (Filter.Result) -> Unit)
}

/** Applies all its filters to a line and joins their results. */
open class CompositeFilter(val project: Project, filters: List<Filter>) : Filter, FilterMixin {
  private val filters: List<Filter> = filters.toList()

  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    val items = filters.mapNotNull { it.applyFilter(line, entireLength) }.flatMap { it.resultItems }
    return if (items.isEmpty()) null else Filter.Result(items)
  }

  override fun shouldRunHeavy(): Boolean = filters.any { it is FilterMixin && it.shouldRunHeavy() }

  override fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: (Filter.Result) -> Unit) {
    for (filter in filters) {
      if (filter is FilterMixin && filter.shouldRunHeavy()) filter.applyHeavyFilter(copiedFragment, startOffset, startLineNumber, consumer)
    }
  }
}

/** Gives the filters of consoles (registered as <consoleFilterProvider implementation="..."/>). */
interface ConsoleFilterProvider {
  fun getDefaultFilters(project: Project): Array<Filter>

  companion object {
    @JvmField val FILTER_PROVIDERS: ExtensionPointName<ConsoleFilterProvider> = ExtensionPointName("consoleFilterProvider")
  }
}
