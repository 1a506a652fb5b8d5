/*
 * Keeps key-value pairs in an LRUCache guarded by a coroutine Mutex and empties it when low memory
 * is reported. The low-memory callback only posts to a shared flow; a coroutine in the given scope
 * debounces that flow and clears the map under the same lock, so a clear never overlaps put, get,
 * remove or entries. The listener is stopped once the scope's job completes.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@OptIn(FlowPreview::class)
internal class InMemoryPersistentManagedCache<K, V>(scope: CoroutineScope) : ManagedCache<K, V> {
    private val map = LRUCache<K, V>()
    private val lock = Mutex()
    /**
     * With replay 1 and DROP_OLDEST, tryEmit from the callback never suspends or fails, and
     * repeated signals collapse into one pending request.
     */
    private val clearRequests = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        val handler = LowMemoryWatcher.register {
            clearRequests.tryEmit(Unit)
        }
        scope.launch {
            clearRequests
                .debounce { 100L } // collapse bursts of low-memory notifications into one clear
                .collectLatest {
                    lock.withLock { map.clear() }
                }
        }
        scope.coroutineContext.job.invokeOnCompletion { handler.stop() }
    }

    override suspend fun put(key: K, value: V) {
        lock.withLock { map[key] = value }
    }

    override suspend fun get(key: K): V? =
        lock.withLock { map[key] }

    override suspend fun remove(key: K) {
        lock.withLock { map.remove(key) }
    }

    override suspend fun entries(): Flow<Pair<K, V>> =
        lock.withLock { map.entries.map { it.key to it.value } }.asFlow()
}
