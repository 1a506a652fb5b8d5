// Stand-in for the protocol's generated quick-documentation model (com.jetbrains.rd.ide.model): one per protocol;
// the backend sets the handlers of its calls, the client starts them.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import java.util.WeakHashMap

data class SessionRequest(val editorId: TextControlId, val offset: Int)

/** An icon the protocol names by its id. */
data class IconIdModel(val id: String)

data class QuickDocElementInfo(val descriptionHtml: String?, val locationText: String?, val locationIcon: IconIdModel? = null)

/** A quick-documentation session on one element: its first info, and the call that follows a link of it. */
class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo?> = RdCall()
}

data class HoverTooltip(val html: String)

class QuickDocHostModel {
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession?> = RdCall()
  val calcHoverTooltip: RdCall<SessionRequest, HoverTooltip?> = RdCall()
}

private val quickDocHostModels = WeakHashMap<IProtocol, QuickDocHostModel>()

val IProtocol.quickDocHostModel: QuickDocHostModel
  get() = synchronized(quickDocHostModels) { quickDocHostModels.getOrPut(this) { QuickDocHostModel() } }
