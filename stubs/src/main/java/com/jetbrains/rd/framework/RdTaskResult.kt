// Stand-in for the reactive protocol framework's call results (com.jetbrains.rd.framework).
package com.jetbrains.rd.framework

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  class Cancelled : RdTaskResult<Nothing>()
  class Fault(val error: Throwable) : RdTaskResult<Nothing>() {
    val reasonMessage: String get() = error.message ?: error.toString()
  }
}
