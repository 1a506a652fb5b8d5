// Stand-in for the host platform's toolbar click statistics: each click is counted by action class and place.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import java.awt.event.InputEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object ToolbarClicksCollector {
  val clicks = ConcurrentHashMap<String, AtomicInteger>()

  @JvmStatic fun record(action: AnAction, place: String, event: InputEvent, dataContext: DataContext) {
    clicks.computeIfAbsent("${action.javaClass.name}@$place") { AtomicInteger() }.incrementAndGet()
  }
}
