package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A duration as the widget edits it: the typed number and the chosen unit. */
data class DurationEntry(val value: String, val unit: DurationUnit) {
  /** The duration, or null when the typed text is not a whole non-negative number. */
  fun toKotlinDurationOrNull(): Duration? = value.trim().toLongOrNull()?.takeIf { it >= 0 }?.toDuration(unit)
}

/** A duration setting of the widget: a text field and a unit chooser. */
class ConnectionConfigDurationProperty(val propertyId: String, private val initial: DurationEntry) :
  ConnectionConfigProperty<DurationEntry> {
  val value: IProperty<String> = Property(initial.value)
  val unit: IProperty<DurationUnit> = Property(initial.unit)

  val entry: DurationEntry get() = DurationEntry(value.value, unit.value)

  override val isDefault: Boolean get() = entry == initial

  override fun reset() {
    value.set(initial.value)
    unit.set(initial.unit)
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (DurationEntry) -> Unit) {
    value.change.advise(lifetime) { handler(entry) }
    unit.change.advise(lifetime) { handler(entry) }
  }
}
