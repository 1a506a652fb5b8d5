package com.intellij.platform.split.connection.t.t.k

/** Connection timing settings: [t] is how long one connection attempt may take, in milliseconds. */
class b(private val attemptTimeoutMillis: Long) {
  fun t(): Long = attemptTimeoutMillis

  companion object {
    private val current = b(30_000)

    @JvmStatic
    fun K(): b = current
  }
}
