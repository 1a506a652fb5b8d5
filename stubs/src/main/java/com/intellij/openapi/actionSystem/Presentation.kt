// Stand-in for the host platform's action presentation: text, description, enabled/visible state and client properties,
// with listeners told of each change.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.util.Key
import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport
import java.util.concurrent.ConcurrentHashMap

open class Presentation(text: String? = null) {
  private val support = PropertyChangeSupport(this)
  private val clientProperties = ConcurrentHashMap<Key<*>, Any>()

  /**
   * Text is stored exactly as given, so an underscore or ampersand stays in it, while the
   * platform's setter takes such a character as the mnemonic marker and strips it.
   */
  var text: String? = text
    set(value) { val old = field; field = value; support.firePropertyChange(PROP_TEXT, old, value) }
  var description: String? = null
    set(value) { val old = field; field = value; support.firePropertyChange(PROP_DESCRIPTION, old, value) }
  var isEnabled: Boolean = true
    set(value) { val old = field; field = value; support.firePropertyChange(PROP_ENABLED, old, value) }
  var isVisible: Boolean = true
    set(value) { val old = field; field = value; support.firePropertyChange(PROP_VISIBLE, old, value) }

  var icon: javax.swing.Icon? = null
    set(value) { val old = field; field = value; support.firePropertyChange(PROP_ICON, old, value) }

  fun isEnabledAndVisible(): Boolean = isEnabled && isVisible

  /** Takes over the other presentation's text, description, state, icon and client properties. */
  fun copyFrom(other: Presentation) {
    text = other.text; description = other.description; isEnabled = other.isEnabled; isVisible = other.isVisible; icon = other.icon
    other.clientProperties.forEach { (k, v) -> @Suppress("UNCHECKED_CAST") putClientProperty(k as Key<Any>, v) }
  }

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: Key<T>): T? = clientProperties[key] as T?
  fun <T> putClientProperty(key: Key<T>, value: T?) {
    val old = if (value == null) clientProperties.remove(key) else clientProperties.put(key, value)
    support.firePropertyChange(key.toString(), old, value)
  }

  fun addPropertyChangeListener(listener: PropertyChangeListener) = support.addPropertyChangeListener(listener)
  fun removePropertyChangeListener(listener: PropertyChangeListener) = support.removePropertyChangeListener(listener)

  fun clone(): Presentation = Presentation(text).also {
    it.description = description; it.isEnabled = isEnabled; it.isVisible = isVisible; it.icon = icon; it.clientProperties.putAll(clientProperties)
  }

  companion object {
    const val PROP_TEXT = "text"
    const val PROP_DESCRIPTION = "description"
    const val PROP_ENABLED = "enabled"
    const val PROP_VISIBLE = "visible"
    const val PROP_ICON = "icon"
  }
}
