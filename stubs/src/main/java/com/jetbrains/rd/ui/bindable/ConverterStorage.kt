// Stand-in for the rd UI binding's converter storage (a per-client-session service): keeps which Swing component
// a protocol control was made from, by the control's data id, while the given lifetime lasts.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ConverterStorage(private val session: ClientAppSession) {
  private val componentsById = ConcurrentHashMap<Int, Component>()
  private val idsByComponent = ConcurrentHashMap<Component, Int>()

  /** Keeps [component] under the data id of [model] (giving the model a new id when it has none). */
  fun storeComponent(component: Component, model: BeControl, lifetime: Lifetime) {
    val id = model.dataId.getValueOrNull() ?: nextId.incrementAndGet().also { model.dataId.set(it) }
    lifetime.bracketIfAlive({
      componentsById[id] = component
      idsByComponent[component] = id
    }, {
      componentsById.remove(id, component)
      idsByComponent.remove(component, id)
    })
  }

  fun tryGetComponentByDataId(id: Int): Component? = componentsById[id]

  fun getComponentId(component: Component): Int? = idsByComponent[component]

  companion object {
    private val nextId = AtomicInteger()

    @JvmStatic fun getInstance(session: ClientAppSession): ConverterStorage = session.getService(ConverterStorage::class.java)

    /** The id under which the session keeps [component], or null when it keeps none. */
    @JvmStatic fun getComponentId(component: Component?, session: ClientAppSession): Int? =
      component?.let { getInstance(session).getComponentId(it) }
  }
}
