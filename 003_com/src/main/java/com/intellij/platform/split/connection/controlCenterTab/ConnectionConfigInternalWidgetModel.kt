/*
 * Backs a connection-tuning widget with reactive properties for ping readouts, artificial ping
 * delays, connection timeouts and transport speed, and keeps them in step with a persisted state
 * object and the live transport wires. The constructor builds the properties, loads their values
 * from componentState, then mirrors later edits back into it, starts the UI delay processor and
 * links the enabled flag to the widget service. Subclasses supply componentState, the ping sources
 * and wireStorage. The base constructor reads all of these, so subclass implementations must not
 * depend on subclass fields that are not yet initialized.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.mapIntoUiProperty
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.core.ConnectionRegistry
import com.intellij.platform.split.connection.core.ConnectionStateConstants
import com.intellij.platform.split.connection.core.entity.cache.ClientRegistry
import com.intellij.platform.split.connection.transport.settings.ConnectionSettings
import com.intellij.platform.split.connection.widget.WireStatsPresentationUtil
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(
  protected val lifetime: Lifetime,
  private val project: Project,
) {

  val enabledProperty: IProperty<Boolean>

  val pingsDirectProperty: IPropertyView<String>
  val pingUiProperty: IPropertyView<String>
  /**
   * Holds the delay last handed to transports, already converted by toTransportDelay. Wires that
   * reconnect later read it again, and each change of it is pushed to the current session's
   * transport.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)
  val delayPingDirectProperty: ConnectionConfigDurationProperty
  val delayPingUiProperty: ConnectionConfigDurationProperty

  private val pingDelayProperties: Array<ConnectionConfigProperty<*>>

  val transportSpeedStateProperty: IProperty<String> = Property("")
  val wireConnectionStateProperty: IPropertyView<String>

  /**
   * Edited text is parsed by toKotlinDurationOrNull and written into ConnectionSettings only when
   * parsing succeeds, so unparseable input leaves the setting unchanged.
   */
  private val connectionIdleTimeoutProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime = lifetime,
      initialValue = ConnectionSettings.connectionIdleTimeout,
      durationFromString = { entry -> entry.toKotlinDurationOrNull()?.let { ConnectionSettings.connectionIdleTimeout = it } },
    )
  }

  private val pingsIntervalProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime = lifetime,
      initialValue = ConnectionSettings.pingsInterval,
      durationFromString = { entry -> entry.toKotlinDurationOrNull()?.let { ConnectionSettings.pingsInterval = it } },
    )
  }

  private val transportLifetimeTerminationDelayProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime = lifetime,
      initialValue = ConnectionSettings.transportLifetimeTerminationDelay,
      durationFromString = { entry -> entry.toKotlinDurationOrNull()?.let { ConnectionSettings.transportLifetimeTerminationDelay = it } },
    )
  }

  /**
   * Building this array during construction forces all three lazy settings properties to be
   * created at once.
   */
  open val connectionConfigProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    connectionIdleTimeoutProperty,
    pingsIntervalProperty,
    transportLifetimeTerminationDelayProperty
  )

  /**
   * Recomputed on every access, with the two ping delays first and then the connection settings.
   */
  private val allConfigProperties
    get() = pingDelayProperties + connectionConfigProperties

  private val uiThreadDelayProcessor: ConnectionWidgetDelayableUiProcessor

  init {
    // The enabled flag starts from the service value read once here. Later changes flow back to
    // the service through the subscription below.
    enabledProperty = Property(service<ConnectionConfigurationWidgetService>().isEnabled)
    // Raw ping integers are shown through delayPresentation.
    pingsDirectProperty = getDirectPings(project)
      .mapIntoUiProperty(lifetime, ::delayPresentation)

    pingUiProperty = getUiPings(project)
      .mapIntoUiProperty(lifetime, ::delayPresentation)

    delayPingDirectProperty = ConnectionPropertyFactory.createDurationProperty(
      lifetime = lifetime,
      propertyId = "Direct ping delay",
      unit = DurationUnit.MILLISECONDS,
    ) {
      // Text that does not parse as a duration is ignored, so the transport delay keeps its
      // previous value.
      it.toKotlinDurationOrNull()?.let(::onDirectPingDelayChanged)
    }
    delayPingUiProperty = ConnectionPropertyFactory.createDurationProperty(
      lifetime = lifetime,
      propertyId = "UI ping delay",
      unit = DurationUnit.MILLISECONDS,
    ) {
      it.toKotlinDurationOrNull()?.let(::onUiPingDelayChanged)
    }
    pingDelayProperties = arrayOf(delayPingDirectProperty, delayPingUiProperty)
    val storage = wireStorage
    // Uses the current session's wire entry. If it is missing, the error is logged, the state text
    // shows NO_CONNECTION and no reconnect hooks are registered on any wire.
    wireConnectionStateProperty = storage.getWireEntry(ClientSessionsUtil.getCurrentSession(application).clientId).let { wireEntry ->
      if (wireEntry == null) {
        LOG.error("Cannot register delaying to core transport. WireEntry for client is null.")
        Property(ConnectionStateConstants.NO_CONNECTION.toString())
      }
      else {
        // Re-apply the direct ping delay to every wire once it (re)connects
        storage.allEntries.forEach { entry ->
          entry.wire.connection.connected.advise(lifetime) { connected ->
            if (!connected) return@advise
            val state = service<ConnectionConfigurationWidgetService>()
            // A disabled widget must not inject delays, even after a reconnect.
            if (!state.isEnabled) return@advise
            // Wires without delay-state support or without a transport are skipped silently.
            val delayState = entry.wire.connection.connectionDelayStateImpl ?: return@advise
            val transport = delayState.transport ?: return@advise
            transport.addDelayableTransport(delayPingDirectOneSideProperty.value)
          }
        }

        // Otherwise the shown state follows the current session's wire, converted to text for the
        // UI.
        wireEntry.wire.connection.connectionState.mapIntoUiProperty(lifetime, ConnectionRegistry::toString)
      }
    }
    uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(scope = lifetime.coroutineScope)
    // State is applied before change subscriptions exist, so loading the persisted values is not
    // written straight back into componentState.
    applyValuesFromState()
    subscribeStateOnPropertiesChange()

    uiThreadDelayProcessor.launchUiDelaysProcessor()

    // Keeps the service's enabled flag equal to the widget toggle, including values set through
    // subscribeOnProxyState.
    enabledProperty.adviseNotNull(lifetime) { isEnabled ->
      service<ConnectionConfigurationWidgetService>().isEnabled = isEnabled
    }
    delayPingDirectOneSideProperty.advise(lifetime) {
      // Looks the entry up again on each change, because the session's wire may differ from the
      // one found during construction.
      val wireEntry = wireStorage.getSessionOf(ClientSessionsUtil.getCurrentSession(application).clientId) ?: run {
        LOG.info("Wire entry of current session is null. Unable to apply impact delay to core transport.")
        return@advise
      }

      if (service<ConnectionConfigurationWidgetService>().isEnabled) {
        wireEntry.transport.addDelayableTransport(it)
      }
    }
  }

  abstract val componentState: ConnectionConfigurationWidgetState

  /**
   * Enabled-state events from the message bus are copied into enabledProperty. That property then
   * persists them to the service through the subscription in init.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    val application = application
    application.messageBus.subscribe(lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC,
                                     object : ConnectionConfigurationWidgetInternalListener {
                                       override fun onStateChanged(state: Boolean) {
                                         LOG.trace { "state: $state" }
                                         enabledProperty.set(state)
                                       }
                                     })
  }

  abstract fun getUiPings(project: Project): IPropertyView<Int>

  abstract fun getDirectPings(project: Project): IPropertyView<Int>

  abstract val wireStorage: ClientRegistry

  /**
   * Resets every ping delay and every connection property that is not already at its default.
   */
  open fun resetConfiguration() {
    for (property in allConfigProperties) {
      if (!property.isDefault) {
        property.reset()
      }
    }
  }

  fun startWireStatsUpdater(lifetime: Lifetime) {
    // Polls every 500 ms in the background and pushes each new stats text to the UI thread as a
    // child job. The loop ends when the lifetime's coroutine is cancelled.
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        launchChildOnUi {
          val wireEntries = WireStatsRegistryService.getInstance().registeredWires
          transportSpeedStateProperty.set(WireStatsPresentationUtil.getWireStatsPresentableText(wireEntries))
        }

        delay(500)
      }
    }
  }

  private fun onDirectPingDelayChanged(delay: Duration) {
    delayPingDirectOneSideProperty.set(toTransportDelay(delay))
  }

  private fun onUiPingDelayChanged(delay: Duration) {
    // The UI delay goes only to the UI processor and never reaches the transport.
    uiThreadDelayProcessor.setDelay(delay)
  }

  /**
   * Mirrors each edit of the five properties into the matching componentState entry for the
   * lifetime.
   */
  private fun subscribeStateOnPropertiesChange() {
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)
    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
  }

  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
    connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  /**
   * Values from 1000 up are shown in seconds, so 1500 becomes " 1.50s" and 250 becomes " 250ms".
   * The decimal separator follows the default locale.
   */
  private fun delayPresentation(value: Int): String {
    return if (value >= 1000) {
      "%5.2f".format(value / 1000.0).padStart(5) + "s"
    }
    else value.toString().padStart(4) + "ms"
  }

  protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
    // Writes the stored number as text together with its unit into the UI property.
    value.set(property.value.toString())
    unit.set(property.unit)
  }

  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(lifetime: Lifetime, stateProperty: ConnectionConfigDurationStateProperty) {
    subscribeOnChange(lifetime) { entry ->
      stateProperty.value = entry.value.toLongOrNull() ?: 0
      stateProperty.unit = entry.unit
    }
  }

  companion object {
    private val LOG: Logger = Logger.getInstance(Companion::class.java)
    /**
     * Lists the units offered to the user, which are every DurationUnit except nanoseconds and
     * microseconds.
     */
    val durationUnitValues: List<DurationUnit> = DurationUnit.entries.filter { unit ->
      unit != DurationUnit.NANOSECONDS && unit != DurationUnit.MICROSECONDS
    }
  }
}
