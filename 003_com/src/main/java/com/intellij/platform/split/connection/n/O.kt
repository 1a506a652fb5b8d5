package com.intellij.platform.split.connection.n

/** The state of a client's protocol wire. */
sealed class O

/** Not connected yet: the wire waits for its transport. */
object e : O() {
  override fun toString() = "e"
}

/** Connected. */
object J : O() {
  override fun toString() = "J"
}

/** Disconnected for the reason [t]. */
class A(private val reason: String) : O() {
  fun t(): String = reason
  override fun toString() = "A($reason)"
}

/** Closed for good. */
object W : O() {
  override fun toString() = "W"
}

/** The two ends speak different protocol versions; [t] tells how. */
class u(private val message: String) : O() {
  fun t(): String = message
  override fun toString() = "u($message)"
}
