// Stand-in for the host platform's registry of advanced settings: a value set here (or given as a system property
// of the same key) is read in the form asked for; listeners hear of each change.
package com.intellij.openapi.util.registry

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.awt.Color
import java.util.MissingResourceException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue) {}
}

class RegistryValue internal constructor(val key: String) {
  private val listeners = CopyOnWriteArrayList<RegistryValueListener>()

  /** The value, or null when it is neither set nor given as a system property. */
  fun asStringOrNull(): String? = Registry.values[key] ?: System.getProperty(key)

  fun asString(): String = asStringOrNull() ?: throw MissingResourceException("Registry key $key is not set", "Registry", key)

  fun asBoolean(): Boolean = asString().trim().toBoolean()

  fun asInteger(): Int = asString().trim().toInt()

  /** A color given as "r,g,b" or hex "rrggbb"; [defaultValue] when unset or unreadable. */
  fun asColor(defaultValue: Color?): Color? {
    val s = asStringOrNull()?.trim() ?: return defaultValue
    val parts = s.split(',')
    return try {
      if (parts.size == 3) Color(parts[0].trim().toInt(), parts[1].trim().toInt(), parts[2].trim().toInt())
      else Color(s.removePrefix("#").toInt(16))
    }
    catch (e: IllegalArgumentException) {
      defaultValue
    }
  }

  fun setValue(value: String) {
    Registry.values[key] = value
    for (l in listeners) l.afterValueChanged(this)
  }

  fun setValue(value: Boolean) = setValue(value.toString())
  fun setValue(value: Int) = setValue(value.toString())

  fun addListener(listener: RegistryValueListener, parentDisposable: Disposable? = null) {
    listeners += listener
    if (parentDisposable != null) Disposer.register(parentDisposable, Disposable { listeners -= listener })
  }

  override fun toString(): String = "$key=${asStringOrNull()}"
}

object Registry {
  internal val values = ConcurrentHashMap<String, String>()
  private val registryValues = ConcurrentHashMap<String, RegistryValue>()

  @JvmStatic fun get(key: String): RegistryValue = registryValues.computeIfAbsent(key) { RegistryValue(it) }

  @JvmStatic fun `is`(key: String): Boolean = get(key).asBoolean()

  @JvmStatic fun `is`(key: String, defaultValue: Boolean): Boolean = get(key).asStringOrNull()?.trim()?.toBoolean() ?: defaultValue

  @JvmStatic fun stringValue(key: String): String = get(key).asString()

  /** The value clamped to [minValue]..[maxValue]; [defaultValue] when unset or not a number. */
  @JvmStatic fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
    (get(key).asStringOrNull()?.trim()?.toIntOrNull() ?: defaultValue).coerceIn(minValue, maxValue)

  @JvmStatic fun intValue(key: String): Int = get(key).asInteger()
}
