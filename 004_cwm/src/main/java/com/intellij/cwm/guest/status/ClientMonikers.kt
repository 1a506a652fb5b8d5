package com.intellij.cwm.guest.status

import com.jetbrains.codeWithMe.n.tv

/** Short names of connected clients, as told to the status listeners. */
object ClientMonikers {
  fun moniker(client: tv): String = "${client.productCode}-${client.version}"
}
