// Stand-in for the protocol's generated console-filter model: the client asks the backend to filter console
// text and to navigate a hyperlink found there. One model per protocol.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal
import java.util.WeakHashMap

enum class FilterKind { Console, StackTrace, All }

/** The key of a highlighting style, as sent over the protocol. */
data class TextAttributesKeyModel(val externalName: String)

/** How a highlighter is laid over the text. */
data class HighlighterProperties(val layer: Int, val greedyToLeft: Boolean, val greedyToRight: Boolean)

sealed class FilterHighlighterModelBase {
  abstract val attributes: TextAttributesKeyModel
  abstract val id: Long
  abstract val properties: HighlighterProperties
  abstract val start: Int
  abstract val end: Int
}

data class FilterHighlighterModel(
  override val attributes: TextAttributesKeyModel,
  override val id: Long,
  override val properties: HighlighterProperties,
  override val start: Int,
  override val end: Int,
) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(
  val includeInOccurenceNavigation: Boolean,
  override val attributes: TextAttributesKeyModel,
  override val id: Long,
  override val properties: HighlighterProperties,
  override val start: Int,
  override val end: Int,
) : FilterHighlighterModelBase()

data class FilterContext(val text: String, val filterKind: FilterKind)

data class FilterNavigationContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

class FilterProviderModel {
  val applyFilter: RdCall<FilterContext, List<FilterHighlighterModelBase>> = RdCall()
  val navigate: Signal<FilterNavigationContext> = Signal()
}

private val filterProviderModels = WeakHashMap<IProtocol, FilterProviderModel>()

val IProtocol.filterProviderModel: FilterProviderModel
  get() = synchronized(filterProviderModels) { filterProviderModels.getOrPut(this) { FilterProviderModel() } }
