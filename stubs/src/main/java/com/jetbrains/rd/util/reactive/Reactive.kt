// Stand-in for the host platform's reactive framework (com.jetbrains.rd.util.reactive):
// a signal tells its listeners, a property stores its value and tells its listeners of each change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Lets listeners subscribe for a lifetime: a Signal hands each fired value to its handlers and
 * drops a handler when that lifetime ends. Property and OptProperty keep a value, fire only when a
 * set changes it, and give a new handler the current value at once (OptProperty only once it has
 * one). The extension functions build on advise to filter, map, pair values with their predecessor
 * or take a single value.
 */
interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

open class Signal<T> : ISignal<T> {
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  override fun fire(value: T) {
    for (l in listeners) l(value)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.onTerminationIfAlive { listeners.remove(handler) }) listeners.add(handler)
  }
}

fun ISignal<Unit>.fire() = fire(Unit)

interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(newValue: T) { value = newValue }
}

open class Property<T>(initial: T) : IProperty<T> {
  private val signal = Signal<T>()
  override val change: ISource<T> get() = signal

  @Volatile private var current: T = initial
  override var value: T
    get() = current
    set(v) {
      if (v == current) return
      current = v
      signal.fire(v)
    }

  /** Tells the handler the current value at once, then each change. */
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.onTerminationIfAlive { }) return
    signal.advise(lifetime, handler)
    handler(current)
  }
}

interface IOptPropertyView<out T : Any> : ISource<T> {
  val valueOrNull: T?
}

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(newValue: T)
}

/** A property that may have no value yet; listeners hear values only once one is set. */
open class OptProperty<T : Any>() : IOptProperty<T> {
  private val signal = Signal<T>()
  @Volatile final override var valueOrNull: T? = null
    private set

  constructor(initial: T) : this() { valueOrNull = initial }

  val value: T get() = valueOrNull ?: throw IllegalStateException("OptProperty has no value")
  fun hasValue(): Boolean = valueOrNull != null

  override fun set(newValue: T) {
    if (newValue == valueOrNull) return
    valueOrNull = newValue
    signal.fire(newValue)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.onTerminationIfAlive { }) return
    signal.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }
}

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

/** Tells the handler each value together with the one before it ([Maybe.None] for the first). */
fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: com.jetbrains.rd.util.Maybe<T>, cur: T) -> Unit) {
  var prev: com.jetbrains.rd.util.Maybe<T> = com.jetbrains.rd.util.Maybe.None
  advise(lifetime) { cur ->
    handler(prev, cur)
    prev = com.jetbrains.rd.util.Maybe.Just(cur)
  }
}

fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val nested = lifetime.createNested()
  advise(nested) { v ->
    if (nested.terminate()) handler(v)
  }
}

fun <T : Any> ISource<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) =
  advise(lifetime) { if (it != null) handler(it) }

fun ISource<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) =
  advise(lifetime) { if (!it) action(lifetime) }

fun <T, R> IPropertyView<T>.map(f: (T) -> R): IPropertyView<R> {
  val source = this
  return object : IPropertyView<R> {
    override val value: R get() = f(source.value)
    override val change: ISource<R> get() = object : ISource<R> {
      override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.change.advise(lifetime) { handler(f(it)) }
    }
    override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.advise(lifetime) { handler(f(it)) }
  }
}

fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.value = it }

fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  val seq = com.jetbrains.rd.util.lifetime.SequentialLifetimes(lifetime)
  advise(lifetime) { v ->
    val lt = seq.next()
    if (v != null) handler(lt, v)
  }
}
