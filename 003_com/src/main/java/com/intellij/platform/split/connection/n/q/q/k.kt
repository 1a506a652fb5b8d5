package com.intellij.platform.split.connection.n.q.q

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.n.O

/** A session connection: its wire state ([value]), the transport it runs over ([t]) and the peer's description ([n]). */
interface k {
  val value: O
  fun t(): TransportType
  fun n(): Any?
}
