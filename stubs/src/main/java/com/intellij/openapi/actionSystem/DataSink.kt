// Stand-in for the host platform's data sink and snapshot: a UI place puts its data (now or lazily computed)
// into a sink; the snapshot answers the data already collected.
package com.intellij.openapi.actionSystem

/** The first data given for a key stays. */
interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)
  /** [data] is computed when the key is first asked for. */
  fun <T : Any> lazy(key: DataKey<T>, data: () -> T?)
  /** The key has no data here, and none is to be asked of other providers. */
  fun <T : Any> lazyNull(key: DataKey<T>)
}

interface DataSnapshot {
  operator fun <T : Any> get(key: DataKey<T>): T?
}
