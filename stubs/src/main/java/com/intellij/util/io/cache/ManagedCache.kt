// Stand-in for the host platform: a key-value cache that the platform manages (suspending access).
package com.intellij.util.io.cache

import kotlinx.coroutines.flow.Flow

interface ManagedCache<K, V> {
  suspend fun put(key: K, value: V)
  suspend fun get(key: K): V?
  suspend fun remove(key: K)
  suspend fun entries(): Flow<Pair<K, V>>
}
