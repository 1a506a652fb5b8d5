// Stand-in for the QUIC native binding (com.jetbrains.quiche, not served by any registry): the JNA structures of the
// quiche C library's receive and send information, laid out as quiche.h declares them.
package com.jetbrains.quiche.stubs

import com.sun.jna.Pointer
import com.sun.jna.Structure

/** Where a received datagram came from and went to (struct quiche_recv_info). */
@Suppress("ClassName", "PropertyName")
@Structure.FieldOrder("from", "from_len", "to", "to_len")
class quiche_recv_info(@JvmField var from: Pointer?, @JvmField var from_len: Int,
                       @JvmField var to: Pointer?, @JvmField var to_len: Int) : Structure() {
  constructor() : this(null, 0, null, 0)
}

/** Where a datagram to send goes and when (struct quiche_send_info), over memory the caller gives. */
@Suppress("ClassName", "PropertyName")
@Structure.FieldOrder("from", "from_len", "to", "to_len", "at_sec", "at_nsec")
class quiche_send_info(memory: Pointer?) : Structure(memory) {
  @JvmField var from: ByteArray = ByteArray(128)
  @JvmField var from_len: Int = 0
  @JvmField var to: ByteArray = ByteArray(128)
  @JvmField var to_len: Int = 0
  @JvmField var at_sec: Long = 0
  @JvmField var at_nsec: Long = 0

  constructor() : this(null)
}
