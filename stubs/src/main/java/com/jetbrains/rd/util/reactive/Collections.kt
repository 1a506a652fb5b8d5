// Stand-in for the host platform's reactive framework: viewable collections that tell listeners of adds and removes.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

enum class AddRemove { Add, Remove }

interface IViewableList<V : Any> : MutableList<V> {
  data class Event<V>(val kind: AddRemove, val index: Int, val value: V)
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, V) -> Unit)

  /** Runs [handler] for each item, with a lifetime that ends when the item is removed (or [lifetime] ends). */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, V) -> Unit) {
    val itemLifetimes = java.util.Collections.synchronizedList(ArrayList<com.jetbrains.rd.util.lifetime.LifetimeDefinition>())
    adviseAddRemove(lifetime) { kind, index, value ->
      when (kind) {
        AddRemove.Add -> {
          val item = lifetime.createNested()
          itemLifetimes.add(index, item)
          handler(item, index, value)
        }
        AddRemove.Remove -> itemLifetimes.removeAt(index).terminate()
      }
    }
  }
}

open class ViewableList<V : Any>(private val storage: MutableList<V> = CopyOnWriteArrayList()) : IViewableList<V>, MutableList<V> by storage {
  private val listeners = CopyOnWriteArrayList<(AddRemove, Int, V) -> Unit>()

  private fun fire(kind: AddRemove, index: Int, value: V) = listeners.forEach { it(kind, index, value) }

  override fun add(element: V): Boolean { storage.add(element); fire(AddRemove.Add, storage.size - 1, element); return true }
  override fun add(index: Int, element: V) { storage.add(index, element); fire(AddRemove.Add, index, element) }
  override fun addAll(elements: Collection<V>): Boolean { elements.forEach { add(it) }; return elements.isNotEmpty() }
  override fun removeAt(index: Int): V = storage.removeAt(index).also { fire(AddRemove.Remove, index, it) }
  override fun remove(element: V): Boolean {
    val i = storage.indexOf(element)
    if (i < 0) return false
    removeAt(i)
    return true
  }
  override fun removeAll(elements: Collection<V>): Boolean = elements.map { remove(it) }.any { it }
  override fun clear() { for (i in storage.indices.reversed()) removeAt(i) }
  override fun set(index: Int, element: V): V {
    val old = storage.set(index, element)
    fire(AddRemove.Remove, index, old)
    fire(AddRemove.Add, index, element)
    return old
  }

  override fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, V) -> Unit) {
    if (!lifetime.onTerminationIfAlive { listeners.remove(handler) }) return
    storage.forEachIndexed { i, v -> handler(AddRemove.Add, i, v) }
    listeners.add(handler)
  }

  /** Tells the handler of each item already there, then of each add and remove. */
  fun advise(lifetime: Lifetime, handler: (IViewableList.Event<V>) -> Unit) =
    adviseAddRemove(lifetime) { kind, index, value -> handler(IViewableList.Event(kind, index, value)) }
}

interface IViewableMap<K : Any, V : Any> : MutableMap<K, V> {
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit)

  /** Runs [handler] for each entry, with a lifetime that ends when the entry is removed or replaced (or [lifetime] ends). */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val entryLifetimes = java.util.concurrent.ConcurrentHashMap<K, com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    adviseAddRemove(lifetime) { kind, key, value ->
      when (kind) {
        AddRemove.Add -> {
          val entry = lifetime.createNested()
          entryLifetimes.put(key, entry)?.terminate()
          handler(entry, key, value)
        }
        AddRemove.Remove -> entryLifetimes.remove(key)?.terminate()
      }
    }
  }

  /** The same, handing the entry as a map entry. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) =
    view(lifetime) { lt: Lifetime, k: K, v: V -> handler(lt, java.util.AbstractMap.SimpleImmutableEntry(k, v)) }
}

open class ViewableMap<K : Any, V : Any>(private val storage: MutableMap<K, V> = java.util.concurrent.ConcurrentHashMap()) :
  IViewableMap<K, V>, MutableMap<K, V> by storage {
  private val listeners = CopyOnWriteArrayList<(AddRemove, K, V) -> Unit>()

  override fun put(key: K, value: V): V? {
    val old = storage.put(key, value)
    if (old != null) listeners.forEach { it(AddRemove.Remove, key, old) }
    listeners.forEach { it(AddRemove.Add, key, value) }
    return old
  }
  override fun putAll(from: Map<out K, V>) = from.forEach { (k, v) -> put(k, v) }
  override fun remove(key: K): V? = storage.remove(key)?.also { old -> listeners.forEach { it(AddRemove.Remove, key, old) } }
  override fun clear() { storage.keys.toList().forEach { remove(it) } }

  override fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) {
    if (!lifetime.onTerminationIfAlive { listeners.remove(handler) }) return
    storage.forEach { (k, v) -> handler(AddRemove.Add, k, v) }
    listeners.add(handler)
  }

  /** Calls [handler] once when [key] is removed (or replaced) while [lifetime] lasts; [modality] is where it may run. */
  fun adviseRemoveItem(lifetime: Lifetime, key: K, modality: Any? = null, handler: () -> Unit) {
    val nested = lifetime.createNested()
    adviseAddRemove(nested) { kind, k, _ ->
      if (kind == AddRemove.Remove && k == key) {
        nested.terminate()
        handler()
      }
    }
  }
}

interface IScheduler {
  fun queue(action: () -> Unit)
  val isActive: Boolean
  fun assertThread(debugInfo: Any? = null) {}
}

/** Keeps [target] holding the transformed value of each entry of this map while [lifetime] lasts. */
fun <K : Any, V : Any, R : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) =
  view(lifetime) { entryLifetime: Lifetime, k: K, v: V ->
    val mapped = transform(v)
    target[k] = mapped
    entryLifetime.onTermination { if (target[k] === mapped) target.remove(k) }
  }
