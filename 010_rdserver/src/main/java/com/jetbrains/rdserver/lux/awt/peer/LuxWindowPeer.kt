package com.jetbrains.rdserver.lux.awt.peer

import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter

/** The peer of a host window painted for a client: it tells the client which cursor to show. */
open class LuxWindowPeer(val adapter: LuxComponentAdapter) {
  fun updateCursorImmediately() = adapter.updateCursor()
}
