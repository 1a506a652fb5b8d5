package com.intellij.platform.split.connection.widget

object WireStatsPresentationUtil {
  /** One line per wire: its name with the read and write speeds its traffic counter measured last. */
  fun getWireStatsPresentableText(wires: List<RegisteredWire>): String =
    wires.joinToString("\n") { wire ->
      "${wire.name}: in ${formatSpeed(wire.traffic.getReadSpeed())}, out ${formatSpeed(wire.traffic.getWriteSpeed())}"
    }

  private fun formatSpeed(bytesPerSecond: Long): String = when {
    bytesPerSecond >= 1024 * 1024 -> "%.1f MB/s".format(bytesPerSecond / (1024.0 * 1024.0))
    bytesPerSecond >= 1024 -> "%.1f KB/s".format(bytesPerSecond / 1024.0)
    else -> "$bytesPerSecond B/s"
  }
}
