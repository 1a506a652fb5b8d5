package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.JComponent

private const val DIRECT_TRANSFER_KEY = "rdserver.lux.directTransfer"

/** A protocol control that shows a backend Swing component on the client as it is drawn (direct transfer). */
class DirectTransferControl(val session: ClientAppSession, val component: Component, val rootPaneExtension: JComponent?) : BeControl()

/** Wraps the component for direct transfer while [lifetime] lasts. */
fun createDirectTransferComponent(
  lifetime: Lifetime,
  session: ClientAppSession,
  component: Component,
  rootPaneExtension: JComponent? = null,
): BeControl {
  val jComponent = component as? JComponent
  lifetime.bracketIfAlive({ jComponent?.putClientProperty(DIRECT_TRANSFER_KEY, true) },
                          { jComponent?.putClientProperty(DIRECT_TRANSFER_KEY, null) })
  return DirectTransferControl(session, component, rootPaneExtension)
}

/** Whether the component, or a parent of it, is shown on a client by direct transfer. */
fun Component.isUnderDirectTransfer(): Boolean =
  generateSequence(this) { it.parent }.any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER_KEY) == true }
