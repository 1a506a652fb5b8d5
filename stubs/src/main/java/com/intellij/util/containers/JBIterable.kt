// Stand-in for the host platform's fluent iterable (com.intellij.util.containers.JBIterable): lazy skip/filter/find.
package com.intellij.util.containers

open class JBIterable<T>(private val source: Iterable<T>) : Iterable<T> {
  override fun iterator(): Iterator<T> = source.iterator()

  fun skip(count: Int): JBIterable<T> = JBIterable(Sequence { source.iterator() }.drop(count).asIterable())

  fun filter(condition: (T) -> Boolean): JBIterable<T> = JBIterable(Sequence { source.iterator() }.filter(condition).asIterable())

  fun find(condition: (T) -> Boolean): T? = source.firstOrNull(condition)

  companion object {
    // A null argument throws here, while the platform's version gives an empty iterable.
    @JvmStatic fun <T> from(items: Iterable<T>): JBIterable<T> = JBIterable(items)
    @JvmStatic fun <T> of(vararg items: T): JBIterable<T> = JBIterable(items.toList())
  }
}
