/*
 * Holds one port-forwarding row as reactive properties that the tab's UI can observe and edit.
 * Each property starts from the forwarded port, or from empty text or null when there is no port.
 * The factory picks the row subclass from the port's configuration.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** The status column of a port row: its icon. */
class PortStatusUiData(val icon: Property<Icon?> = Property(null))

/** One row of the port-forwarding tab. */
sealed class ForwardedPortUiData(port: ForwardedPort?) {
  /**
   * The port this row shows, or null for a row that has no port yet.
   */
  val forwardedPortProperty: Property<ForwardedPort?> = Property(port)
  val remotePortValueProperty: Property<String> = Property(port?.targetPortNumber?.toString() ?: "")
  /**
   * Open so the exposed row can show its URL in this column instead of a port number.
   */
  open val localPortValueProperty: Property<String>? = Property(port?.counterpartPortNumber?.toString() ?: "")
  val nameProperty: Property<String>? = Property(port?.presentation?.name ?: "")
  val descriptionProperty: Property<String>? = Property(port?.presentation?.description ?: "")
  val tooltipProperty: Property<String?> = Property(port?.presentation?.tooltip)
  val isReadOnlyProperty: Property<Boolean> = Property(false)
  /**
   * The status icon starts as the presentation's icon.
   */
  val statusProperty: PortStatusUiData? = PortStatusUiData(Property(port?.presentation?.icon))
  /**
   * Stays null until updateStateDependentData reports the socket's state.
   */
  val stateProperty: Property<ServerSocketPortState?> = Property(null)

  val name: String? get() = nameProperty?.value

  fun updateStateDependentData(state: ServerSocketPortState) {
    stateProperty.value = state
  }
}

class ForwardedDirectPortUiData(port: ForwardedPort?) : ForwardedPortUiData(port)
class ForwardedReversePortUiData(port: ForwardedPort?) : ForwardedPortUiData(port)
/**
 * In this column an exposed port shows its exposed URL, or empty text when the configuration is
 * not a URL exposure.
 */
class ForwardedExposedPortUiData(port: ForwardedPort?) : ForwardedPortUiData(port) {
  override val localPortValueProperty: Property<String>? =
    Property((port?.configuration as? PortConfiguration.UrlExposure)?.exposedUrl ?: "")
}

object ForwardPortUiDataFactory {
  /**
   * Checks run in order: a per-client reversed port is tested first, then an exposed one, and any
   * other port becomes a direct row.
   */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData = when {
    port.configuration.isPerClientReversedForwardedPort -> ForwardedReversePortUiData(port)
    port.configuration.isExposedPort -> ForwardedExposedPortUiData(port)
    else -> ForwardedDirectPortUiData(port)
  }
}
