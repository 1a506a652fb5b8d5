package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewHtml
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rdserver.ui.feelLuckUi.UiInteractionMarker
import java.util.concurrent.atomic.AtomicInteger

internal val LOG: Logger = Logger.getInstance(AltEnterMenu::class.java)

/** Ids of the intention menu items handed to clients. */
internal val idCounter: AtomicInteger = AtomicInteger()

/** The preview a client can show: an HTML preview; null for a preview of another kind or none. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = when (this) {
  is IntentionPreviewInfo.Html -> RdIntentionPreviewHtml(content())
  else -> null
}

/** The interaction of a client choosing intention action [action] from the Alt+Enter menu. */
class IntentionActionFeelLuckyUiMarker private constructor(val action: IntentionAction) : UiInteractionMarker() {
  companion object {
    fun createToken(action: IntentionAction): IntentionActionFeelLuckyUiMarker = IntentionActionFeelLuckyUiMarker(action)
  }
}
