/*
 * Holds one forwarded port's target number, labels, configuration and presentation, and is built
 * only through create. Its counterpart number starts as the preferred port of a per-client forward
 * or reversed configuration and can be changed later. Any other configuration starts with no
 * counterpart.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl

/** A port kept by [PortForwardingManagerImpl]; it stays valid until it is removed. */
internal class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  override val presentation: PortPresentation,
) : ForwardedPort {
  override var counterpartPortNumber: Int? = when (configuration) {
    is PerClientTcpForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
    is PerClientTcpReversedForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
    else -> null
  }

  /**
   * Volatile, so a port marked invalid on one thread is seen as invalid by readers on other
   * threads without locking.
   */
  @Volatile private var valid: Boolean = true
  val isValid: Boolean get() = valid

  fun setValid(valid: Boolean) {
    this.valid = valid
  }

  companion object {
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl =
      ForwardedPortImpl(portNumber, labels, configuration, presentation)
  }
}
