// Stand-in for the host platform: a persisted settings state whose properties are declared by delegates.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  private val values = LinkedHashMap<String, Any?>()
  @Volatile var modificationCount: Long = 0L
    private set

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = stored(defaultValue)

  protected fun <T> stored(defaultValue: T): ReadWriteProperty<BaseState, T> = object : ReadWriteProperty<BaseState, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: BaseState, property: KProperty<*>): T =
      if (values.containsKey(property.name)) values[property.name] as T else defaultValue

    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
      if (values.containsKey(property.name) && values[property.name] == value) return
      values[property.name] = value
      modificationCount++
    }
  }
}
