// Stand-in for the host platform's MultiMap: keys mapped to collections of values.
package com.intellij.util.containers

open class MultiMap<K, V> {
  private val map = LinkedHashMap<K, MutableCollection<V>>()

  fun putValue(key: K, value: V) { map.getOrPut(key) { ArrayList() }.add(value) }
  /**
   * A copy here, whereas the platform MultiMap returns the stored collection itself.
   */
  fun get(key: K): Collection<V> = map[key]?.toList() ?: emptyList()
  fun remove(key: K, value: V): Boolean {
    val values = map[key] ?: return false
    val removed = values.remove(value)
    if (values.isEmpty()) map.remove(key)
    return removed
  }
  fun remove(key: K): Collection<V>? = map.remove(key)
  fun entrySet(): Set<Map.Entry<K, Collection<V>>> = map.entries
  fun keySet(): Set<K> = map.keys
  fun values(): Collection<V> = map.values.flatten()
  fun containsKey(key: K): Boolean = key in map
  fun isEmpty(): Boolean = map.isEmpty()
  fun size(): Int = map.size
  fun clear() = map.clear()
}
