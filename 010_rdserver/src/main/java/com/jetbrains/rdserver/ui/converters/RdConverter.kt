package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.host.PluginDescriptor
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** Turns a Swing component of type [T] into the protocol control a client draws. */
interface RdConverter<T> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/** Where a component is being converted: some borders and size constraints are only sent in some places. */
enum class BeConversionContext { DEFAULT, SCROLL_PANE, TREE_GRID, POPUP, LUX }

/**
 * How a converted control follows its component: [componentChangeTrack] sends the component's changes to the model,
 * [modelChangeTrack] applies the client's changes to the component; the callbacks run around each change.
 */
class TrackOptions(
  backend: ClientAppSession,
  val componentChangeTrack: Boolean = true,
  val modelChangeTrack: Boolean = componentChangeTrack,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val beforeComponentChange: (() -> Unit)? = null,
  val afterComponentChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
) {
  /** The client session the control is made for. */
  val session: ClientAppSession = backend
}

/** The converters registered in the plug-in descriptor (`<rdConverter componentClass="..." implementation="..."/>`). */
internal object RdConverters {
  private val byClassName: Map<String, String> by lazy {
    PluginDescriptor.entries("rdConverter").mapNotNull { e ->
      val cls = e["componentClass"] ?: return@mapNotNull null
      val impl = e["implementation"] ?: return@mapNotNull null
      cls to impl
    }.toMap()
  }
  private val instances = ConcurrentHashMap<String, RdConverter<*>>()

  /** The converter registered for the component's class or the nearest of its superclasses, or null. */
  fun forComponent(component: Component): RdConverter<*>? {
    var cls: Class<*>? = component.javaClass
    while (cls != null) {
      val impl = byClassName[cls.name]
      if (impl != null) {
        return instances.getOrPut(impl) {
          PluginDescriptor.instantiate(Class.forName(impl, true, RdConverter::class.java.classLoader)) as RdConverter<*>
        }
      }
      cls = cls.superclass
    }
    return null
  }
}

/** Converts [component] with the converter registered for its class; without one, a plain control with its state. */
@Suppress("UNCHECKED_CAST")
fun toBeModel(component: Component, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val converter = RdConverters.forComponent(component) as RdConverter<Component>?
  if (converter != null) return converter.convert(component, trackOptions, lifetime)
  return BeControl().apply {
    visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set((component as? JComponent)?.toolTipText)
  }
}

fun JComponent.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl = toBeModel(this, trackOptions, lifetime)
