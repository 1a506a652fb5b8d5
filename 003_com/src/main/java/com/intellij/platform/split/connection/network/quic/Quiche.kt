package com.intellij.platform.split.connection.network.quic

import com.jetbrains.quiche.stubs.QuicheLibrary
import com.sun.jna.Native

/** The quiche QUIC library, loaded from the machine's native libraries on first use. */
object Quiche {
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }

  /** The QUIC version quiche speaks (QUICHE_PROTOCOL_VERSION). */
  const val PROTOCOL_VERSION: Int = 0x00000001
}
