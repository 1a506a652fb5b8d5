// Stand-in for the rd framework's list helper: an item kept in a list for a lifetime.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value] (which must not be in the list yet) and removes it when [lifetime] ends. */
fun <T> MutableList<T>.addUnique(lifetime: Lifetime, value: T) {
  if (contains(value)) throw IllegalArgumentException("$value is already in the list")
  add(value)
  lifetime.onTermination { remove(value) }
}
