// Stand-in for the host platform's text formatting helpers.
package com.intellij.openapi.util.text

object Formats {
  /** A duration as its units, largest first: "1 h 2 m 3 s 40 ms"; "0 ms" for zero. */
  @JvmStatic
  fun formatDuration(duration: java.time.Duration): String = formatDuration(duration.toMillis())

  @JvmStatic
  fun formatDuration(millis: Long): String {
    if (millis <= 0) return "0 ms"
    val parts = listOf(86_400_000L to "d", 3_600_000L to "h", 60_000L to "m", 1000L to "s", 1L to "ms")
    var rest = millis
    return parts.mapNotNull { (size, name) ->
      val count = rest / size
      rest %= size
      if (count > 0) "$count $name" else null
    }.joinToString(" ")
  }
}
