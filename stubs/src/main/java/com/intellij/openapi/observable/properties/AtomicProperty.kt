// Stand-in for the host platform's observable property: keeps a value and tells the listeners of each change.
package com.intellij.openapi.observable.properties

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

class AtomicProperty<T>(initial: T) {
  private val value = AtomicReference(initial)
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  fun get(): T = value.get()

  fun set(newValue: T) {
    if (value.getAndSet(newValue) != newValue) listeners.forEach { it(newValue) }
  }

  fun afterChange(listener: (T) -> Unit) { listeners += listener }
}
