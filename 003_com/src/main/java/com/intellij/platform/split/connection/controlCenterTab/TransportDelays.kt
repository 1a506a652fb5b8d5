package com.intellij.platform.split.connection.controlCenterTab

import kotlin.time.Duration

/** The delay to add on the transport for a wanted ping delay: a ping crosses the transport there and back. */
internal fun toTransportDelay(pingDelay: Duration): Duration = pingDelay / 2
