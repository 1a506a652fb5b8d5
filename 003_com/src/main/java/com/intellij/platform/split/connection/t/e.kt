package com.intellij.platform.split.connection.t

import com.intellij.platform.split.connection.TransportType

/** What a client session runs over: the link it was opened from ([n]), how it connects ([t]) and its transport. */
class LinkSessionInfo(private val linkName: String, private val connectionType: String, val transportType: TransportType) {
  fun n(): String = linkName
  fun t(): String = connectionType
}

/** Reads the transport of a session for the statistics. */
object e {
  @JvmStatic
  fun t(info: LinkSessionInfo): TransportType = info.transportType
}
