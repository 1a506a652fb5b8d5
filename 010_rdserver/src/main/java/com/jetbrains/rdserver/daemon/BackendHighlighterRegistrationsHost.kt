package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/** Describes the backend's highlighters to the client. */
object BackendHighlighterRegistrationsHost {
  /** The layer of highlighters that nothing else places. */
  const val DEFAULT_LAYER: Int = 5000

  /** How a highlighter with [attributesKey] is laid when nothing else is asked for. */
  fun createDefaultProperties(attributesKey: TextAttributesKey): HighlighterProperties =
    HighlighterProperties(layer = DEFAULT_LAYER, greedyToLeft = false, greedyToRight = false)
}

/** The key as the protocol carries it. */
fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
