package com.intellij.cwm.plugin.join

import kotlinx.coroutines.delay

/**
 * Runs [action] up to [attempts] times until it succeeds, waiting [initialDelayMillis] after the first failure and
 * [factor] times longer after each further one; the last failure is thrown.
 */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, initialDelayMillis: Long = 1000, action: suspend () -> T): T {
  require(attempts > 0) { "attempts must be positive: $attempts" }
  var wait = initialDelayMillis.toDouble()
  repeat(attempts - 1) {
    try {
      return action()
    }
    catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    }
    catch (e: Exception) {
      delay(wait.toLong())
      wait *= factor
    }
  }
  return action()
}
