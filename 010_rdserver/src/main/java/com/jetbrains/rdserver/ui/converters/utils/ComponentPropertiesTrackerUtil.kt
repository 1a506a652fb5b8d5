package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a converted control in step with its component's properties while the lifetime lasts. */
object ComponentPropertiesTrackerUtil {
  /** Sends the component's visibility, enabled state and tooltip to [beControl], now and (when tracked) on each change. */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, beControl: BeControl, lifetime: Lifetime) {
    fun update() {
      beControl.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
      beControl.enabled.set(component.isEnabled)
      beControl.tooltip.set(component.toolTipText)
    }
    update()
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { e ->
      if (e.propertyName == "enabled" || e.propertyName == "visible" || e.propertyName == JComponent.TOOL_TIP_TEXT_KEY) {
        trackOptions.beforeComponentChange?.invoke()
        update()
        trackOptions.afterComponentChange?.invoke()
      }
    }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(listener) }, { component.removePropertyChangeListener(listener) })
  }

  /** Hands the component's client property [name] to [onChange], now and (when tracked) each time it changes. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime,
                                  onChange: (Any?) -> Unit) {
    onChange(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { e ->
      trackOptions.beforeComponentChange?.invoke()
      onChange(e.newValue)
      trackOptions.afterComponentChange?.invoke()
    }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) }, { component.removePropertyChangeListener(name, listener) })
  }
}
