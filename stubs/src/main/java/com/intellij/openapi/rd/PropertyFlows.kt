// Stand-in for the host platform's reactive-property bridge (com.intellij.openapi.rd): a property view that
// also gives its values as a flow, and mapping a property view into a property that follows it.
package com.intellij.openapi.rd

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.flow.Flow

interface IPropertyViewWithFlow<T> : IPropertyView<T> {
  fun asFlow(): Flow<T>
}

/** A property that holds [map] of the source's value and follows its changes while [lifetime] lives. */
fun <T, R> IPropertyView<T>.mapIntoUiProperty(lifetime: Lifetime, map: (T) -> R): IPropertyView<R> {
  val target = Property(map(value))
  advise(lifetime) { target.value = map(it) }
  return target
}
