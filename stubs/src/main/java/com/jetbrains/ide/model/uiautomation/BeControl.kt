// Stand-in for the protocol's UI automation models (controls a client draws from a backend description).
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

open class BeControl {
  val visible: Property<ControlVisibility> = Property(ControlVisibility.Visible)
  val enabled: Property<Boolean> = Property(true)
  val focusable: Property<Boolean> = Property(false)
  val tooltip: Property<String?> = Property(null)
  val controlId: BeIdProperty<String> = BeIdProperty("")
  val dataId: BeIdProperty<Int> = BeIdProperty()

  /** The controls this one holds directly (none for a leaf control). */
  open val childControls: List<BeControl> get() = emptyList()
}

open class BeLabel(text: String) : BeAbstractText() {
  val text: Property<String> = Property(text)

  constructor(isRich: Boolean) : this("")
}

/** A protocol id field: holds a value once one is set. */
class BeIdProperty<T : Any>(initial: T? = null) {
  @Volatile private var current: T? = initial

  fun set(newValue: T) { current = newValue }
  fun getValue(): T = current ?: throw IllegalStateException("id is not set")
  fun getValueOrNull(): T? = current
  val valueOrNull: T? @JvmName("valueOrNullView") get() = current
}
