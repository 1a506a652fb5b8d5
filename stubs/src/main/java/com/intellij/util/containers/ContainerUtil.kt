// Stand-in for the host platform's container utilities (com.intellij.util.containers).
package com.intellij.util.containers

import java.util.concurrent.CopyOnWriteArrayList

/** A list that is safe to read and change from several threads at once. */
interface ConcurrentList<E> : MutableList<E>

private class CopyOnWriteConcurrentList<E>(private val items: CopyOnWriteArrayList<E> = CopyOnWriteArrayList()) :
  ConcurrentList<E>, MutableList<E> by items {
  override fun toString(): String = items.toString()
}

object ContainerUtil {
  @JvmStatic
  fun <T> createConcurrentList(): ConcurrentList<T> = CopyOnWriteConcurrentList()

  /** A new list of what [mapper] makes of each item, in order. */
  @JvmStatic
  fun <T, V> map(iterable: Iterable<T>, mapper: com.intellij.util.Function<in T, out V>): List<V> =
    iterable.map { mapper.`fun`(it) }

  /** Whether some item of [iterable] satisfies [condition]. */
  @JvmStatic
  fun <T> exists(iterable: Iterable<T>, condition: com.intellij.openapi.util.Condition<in T>): Boolean =
    iterable.any { condition.value(it) }

  /** The first item of [iterable] that satisfies [condition], or null. */
  @JvmStatic
  fun <T> find(iterable: Iterable<T>, condition: com.intellij.openapi.util.Condition<in T>): T? =
    iterable.firstOrNull { condition.value(it) }

  /** The items of [array] that satisfy [condition], in order. */
  @JvmStatic
  fun <T> filter(array: Array<T>, condition: com.intellij.openapi.util.Condition<in T>): List<T> =
    array.filter { condition.value(it) }

  /** The items of [collection] that satisfy [condition], in order. */
  @JvmStatic
  fun <T> filter(collection: Collection<T>, condition: com.intellij.openapi.util.Condition<in T>): List<T> =
    collection.filter { condition.value(it) }
}
