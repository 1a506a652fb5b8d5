// Stand-in for the rd framework's process-wide statics: a stack of values per type, the last pushed one current.
package com.jetbrains.rd.util

import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/** Makes the framework's loggers. */
interface ILoggerFactory

class Statics<T : Any> private constructor() {
  private val stack = CopyOnWriteArrayList<T>()

  /** The value pushed last and not yet popped. */
  val value: T? get() = stack.lastOrNull()

  /** Makes [value] current until the returned handle is closed. */
  fun push(value: T): Closeable {
    stack.add(value)
    return Closeable { stack.remove(value) }
  }

  companion object {
    private val all = ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = all.getOrPut(type) { Statics<T>() } as Statics<T>
  }
}
