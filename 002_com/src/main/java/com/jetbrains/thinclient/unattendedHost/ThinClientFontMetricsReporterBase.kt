package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Reports the client's font metrics to the host of a remote control session. */
internal interface ThinClientFontMetricsReporterBase {
  /** Sends the text rendering properties for [session] now and whenever they change, while [lifetime] lasts. */
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Told when text was drawn with a font whose metrics the host lacks. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
