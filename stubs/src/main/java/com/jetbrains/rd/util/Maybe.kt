// Stand-in for the host platform's reactive framework (com.jetbrains.rd.util.Maybe): a value that may be absent.
package com.jetbrains.rd.util

sealed class Maybe<out T> {
  object None : Maybe<Nothing>() { override fun toString() = "None" }
  data class Just<out T>(val value: T) : Maybe<T>()

  val hasValue: Boolean get() = this is Just
  val asNullable: T? get() = (this as? Just<T>)?.value
}
