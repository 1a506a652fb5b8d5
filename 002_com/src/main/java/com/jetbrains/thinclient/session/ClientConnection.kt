package com.jetbrains.thinclient.session

import com.jetbrains.rd.util.lifetime.Lifetime

/** A client's connection to a host that a session is started for. */
internal class ClientConnection(val lifetime: Lifetime, val pingTracker: PingTracker)
