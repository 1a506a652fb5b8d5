package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object ConnectionPropertyFactory {
  /** A duration setting starting at [initialValue] (shown in [unit]); each edit is handed to [durationFromString]. */
  fun createDurationProperty(
    lifetime: Lifetime,
    propertyId: String = "",
    initialValue: Duration = Duration.ZERO,
    unit: DurationUnit = initialValue.largestWholeUnit(),
    durationFromString: (DurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty {
    val property = ConnectionConfigDurationProperty(propertyId, DurationEntry(initialValue.toLong(unit).toString(), unit))
    property.subscribeOnChange(lifetime, durationFromString)
    return property
  }
}

private val wholeUnits = listOf(DurationUnit.DAYS, DurationUnit.HOURS, DurationUnit.MINUTES, DurationUnit.SECONDS)

/** The largest unit that shows this duration as a whole number (milliseconds for zero and for the rest). */
internal fun Duration.largestWholeUnit(): DurationUnit {
  if (this == Duration.ZERO) return DurationUnit.MILLISECONDS
  val millis = inWholeMilliseconds
  return wholeUnits.firstOrNull { unit -> millis % 1L.toDuration(unit).inWholeMilliseconds == 0L } ?: DurationUnit.MILLISECONDS
}
