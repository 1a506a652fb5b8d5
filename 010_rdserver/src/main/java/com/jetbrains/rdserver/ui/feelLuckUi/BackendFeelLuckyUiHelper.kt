package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.CopyOnWriteArrayList

/** Names the kind of user interaction (a popup's controls, an intention action...) that some backend work answers. */
abstract class UiInteractionMarker

/** The interaction of a client with the controls of a backend popup. */
class BeControlsFeelLuckyUiMarker : UiInteractionMarker()

/**
 * Per client session: runs backend work that answers a client's interaction under the marker of that interaction, so
 * that what the work opens (popups) can tell which interaction it belongs to.
 */
class BackendFeelLuckyUiHelper(private val session: ClientAppSession) {
  private val activeMarkers = CopyOnWriteArrayList<UiInteractionMarker>()

  /** The markers of the interactions being answered now, the innermost last. */
  val currentMarkers: List<UiInteractionMarker> get() = activeMarkers.toList()

  /** Runs [action] under [marker] and hands back its result. */
  fun <T> executeWithUiInteractionMarker(marker: UiInteractionMarker, action: () -> T): T {
    activeMarkers.add(marker)
    try {
      return action()
    }
    finally {
      activeMarkers.remove(marker)
    }
  }

  /** Runs [action] under [marker]. */
  fun tryExecuteWithUiInteractionMarker(marker: UiInteractionMarker, action: () -> Unit) {
    executeWithUiInteractionMarker(marker, action)
  }

  /** Creates the popup a component asks for. */
  fun <T> allowComponentPopup(create: () -> T): T = create()

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.getService(BackendFeelLuckyUiHelper::class.java)
  }
}
