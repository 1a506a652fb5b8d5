/*
 * Tests InMemoryPersistentManagedCache on its own and LocalRemoteCache, which pairs a typed local
 * cache with a byte-keyed remote through externalizers. FakeRemote keys its map by the ISO-8859-1
 * string of each byte key, because ByteArray equality is by identity, so equal contents must be
 * made to match. bytes() encodes a string exactly as StringExternalizer writes it, so the test's
 * keys match what the cache sends. Each test runs background work on its own SupervisorJob scope
 * on Dispatchers.Default and cancels it in finally.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import java.io.DataInput
import java.io.DataOutput
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ManagedCacheTest {
  /**
   * writeUTF writes a two-byte length and then modified UTF-8, and readUTF reads that same form
   * back.
   */
  private object StringExternalizer : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  /** The backend side as the frontend sees it: byte keys compared by content. */
  private class FakeRemote : ManagedCache<ByteArray, ByteArray> {
    /**
     * ISO-8859-1 maps each byte to one char and back, so any key bytes survive the round trip.
     */
    val map = ConcurrentHashMap<String, ByteArray>()
    override suspend fun put(key: ByteArray, value: ByteArray) { map[String(key, Charsets.ISO_8859_1)] = value }
    override suspend fun get(key: ByteArray): ByteArray? = map[String(key, Charsets.ISO_8859_1)]
    override suspend fun remove(key: ByteArray) { map.remove(String(key, Charsets.ISO_8859_1)) }
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> =
      map.entries.map { it.key.toByteArray(Charsets.ISO_8859_1) to it.value }.asFlow()
  }

  private fun bytes(s: String): ByteArray = java.io.ByteArrayOutputStream().also { StringExternalizer.save(java.io.DataOutputStream(it), s) }.toByteArray()

  /**
   * Checks every 10 ms; withTimeout throws after 5 s if the condition never holds.
   */
  private suspend fun waitUntil(condition: suspend () -> Boolean) = withTimeout(5000) { while (!condition()) delay(10) }

  @Test
  fun `in-memory cache keeps entries until memory runs low`() = runBlocking {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    try {
      val cache = InMemoryPersistentManagedCache<String, Int>(scope)
      cache.put("a", 1)
      cache.put("b", 2)
      cache.remove("b")
      assertEquals(1, cache.get("a"))
      assertNull(cache.get("b"))
      assertEquals(listOf("a" to 1), cache.entries().toList())

      // Memory is freed asynchronously after the signal, so the test waits for the cache to empty
      // instead of checking at once.
      LowMemoryWatcher.onLowMemorySignalReceived()
      waitUntil { cache.entries().toList().isEmpty() }
    }
    finally {
      scope.cancel()
    }
  }

  @Test
  fun `local-remote cache answers from its local copy and from the remote`() = runBlocking {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    try {
      val remote = FakeRemote()
      remote.put(bytes("kept"), bytes("on host"))
      val local = InMemoryPersistentManagedCache<String, String>(scope)
      // "kept" was put on the remote before the cache existed.
      val cache = LocalRemoteCache(local, remote, StringExternalizer, StringExternalizer, scope)

      // entries the host already has are copied into the local cache
      waitUntil { local.get("kept") == "on host" }
      // a key only the remote knows is answered from the remote
      remote.put(bytes("late"), bytes("remote value"))
      assertEquals("remote value", cache.get("late"))
      // writes go to both sides
      cache.put("new", "value")
      assertEquals("value", local.get("new"))
      assertEquals("value", cache.get("new"))
      // Arrays are compared as lists because assertEquals on arrays would compare their identity.
      assertEquals(bytes("value").toList(), remote.get(bytes("new"))!!.toList())
      cache.remove("new")
      // Because a local miss is answered from the remote, null shows the key is gone on both
      // sides.
      assertNull(cache.get("new"))
    }
    finally {
      scope.cancel()
    }
  }
}
