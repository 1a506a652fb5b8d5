// Stand-in for the rd platform's action helpers: presentation to protocol model, and ids for actions registered without one.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.PresentationModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

fun Presentation.toModel(action: AnAction): PresentationModel = PresentationModel(text, description, isEnabled, isVisible)

/** Hands out a stable id for each action that has none of its own (a per-session service). */
open class DynamicActionsIdHolder {
  private val ids = ConcurrentHashMap<AnAction, String>()
  private val counter = AtomicInteger()

  fun getOrCreateId(action: AnAction): String = ids.computeIfAbsent(action) { "dynamic." + counter.incrementAndGet() }
}
