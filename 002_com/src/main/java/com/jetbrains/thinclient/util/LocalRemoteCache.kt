/*
 * Puts a typed local cache in front of a remote cache that stores keys and values as bytes,
 * converting them through the two DataExternalizer instances. Writes and removals go to both
 * caches, local first, and reads try the local cache before the remote one. At construction, a
 * coroutine in the given scope streams remote entries into the local cache, so remote-only entries
 * show up in entries() only after that copy reaches them.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LocalRemoteCache<K, V> : ManagedCache<K, V> {
  private val localCache: ManagedCache<K, V>
  private val remoteCache: ManagedCache<ByteArray, ByteArray>
  private val keySerializer: DataExternalizer<K>
  private val valueSerializer: DataExternalizer<V>

  constructor(
    localCache: ManagedCache<K, V>,
    remoteCache: ManagedCache<ByteArray, ByteArray>,
    keySerializer: DataExternalizer<K>,
    valueSerializer: DataExternalizer<V>,
    coroutineScope: CoroutineScope,
  ) {
    this.localCache = localCache
    this.remoteCache = remoteCache
    this.keySerializer = keySerializer
    this.valueSerializer = valueSerializer

    // Copy remote entries that are not yet present into the local cache.
    coroutineScope.launch {
      remoteCache.entries().collect { (serializedKey, serializedValue) ->
        val key = keyFromBytes(serializedKey)
        val value = valueFromBytes(serializedValue)

        // A value already held locally is kept, so the local cache wins over the remote copy.
        if (localCache.get(key) == null) {
          localCache.put(key, value)
        }
      }
    }
  }

  /**
   * Lists only the local cache, so remote entries not yet copied are left out.
   */
  override suspend fun entries(): Flow<Pair<K, V>> {
    return localCache.entries()
  }

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    remoteCache.put(toBytes(key), valueToBytes(value))
  }

  override suspend fun get(key: K): V? {
    // A remote hit is decoded and returned but not written into the local cache.
    return localCache.get(key) ?: remoteCache.get(toBytes(key))?.let { valueFromBytes(it) }
  }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(toBytes(key))
  }

  private fun keyFromBytes(bytes: ByteArray): K {
    val stream = DataInputStream(bytes.inputStream())
    return keySerializer.read(stream)
  }

  private fun valueFromBytes(bytes: ByteArray): V {
    val stream = DataInputStream(bytes.inputStream())
    return valueSerializer.read(stream)
  }

  /**
   * The serializer writes into an in-memory stream, and its bytes become the remote key or value.
   */
  private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
    val stream = ByteArrayOutputStream()
    serializer.save(DataOutputStream(stream), data)
    return stream.toByteArray()
  }

  private fun valueToBytes(value: V): ByteArray {
    return getBytes(value, valueSerializer)
  }

  private fun toBytes(key: K): ByteArray {
    return getBytes(key, keySerializer)
  }
}
