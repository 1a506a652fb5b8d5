// Stand-in for the rd framework's map helper: a value kept under a key for a lifetime.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap

/** Puts [value] under [key] (which must be free) and removes it when [lifetime] ends. */
fun <K : Any, V : Any> IViewableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  if (containsKey(key)) throw IllegalArgumentException("Key $key is already in the map")
  put(key, value)
  lifetime.onTermination { remove(key) }
}

/** Puts [value] under [key] and removes it (if still there) when [lifetime] ends. */
fun <K : Any, V : Any> IViewableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  put(key, value)
  lifetime.onTermination { if (this[key] == value) remove(key) }
}
