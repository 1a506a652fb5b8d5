/*
 * Keeps the EDT busy on purpose so that UI pings show an added delay. setDelay publishes a
 * duration in a state flow. launchUiDelaysProcessor starts a coroutine on scope that, for the
 * latest duration, blocks the EDT that long and then pauses 100 ms, again and again. collectLatest
 * drops the loop when a new duration arrives, and zero stops it.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Holds the UI thread busy for the set delay now and then, so that UI pings show that delay. */
class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  private val uiDelay = MutableStateFlow(Duration.ZERO)

  fun setDelay(delay: Duration) {
    uiDelay.value = delay
  }

  fun launchUiDelaysProcessor() {
    scope.launch {
      uiDelay.collectLatest { amount ->
        while (isActive && amount > Duration.ZERO) {
          // Thread.sleep is used rather than delay so that the EDT itself is blocked.
          withContext(Dispatchers.EDT) { Thread.sleep(amount.inWholeMilliseconds) }
          delay(PAUSE)
        }
      }
    }
  }

  private companion object {
    val PAUSE = 100.milliseconds
  }
}
