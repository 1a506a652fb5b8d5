/*
 * Records which settings components have a spotlight painter installed, and the configurable each
 * belongs to. Each entry lasts as long as the lifetime given with its component.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** Tracks the settings components of a session that search hits are to be spotlighted on. */
internal class BackendSpotlightsManager(
  private val project: Project?,
  private val groups: List<ConfigurableGroup>,
  private val session: RemoteSettingsSession,
  private val lifetime: Lifetime,
  private val scope: CoroutineScope,
) {
  private val painted = ConcurrentHashMap<JComponent, Configurable>()

  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {
    painted[component] = configurable
    // When that lifetime has already ended the callback is not registered, so the entry just added
    // is removed right away.
    if (!lifetime.onTerminationIfAlive { painted.remove(component) }) painted.remove(component)
  }
}
