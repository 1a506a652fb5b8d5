package com.jetbrains.rdserver.lux.util

import java.awt.GraphicsEnvironment

/** Whether the flush-aware alarm can inspect windows here: it needs Swing's repaint manager and real windows. */
internal fun isFlushAwareSupported(): Boolean = !isHeadlessMode()

/** Whether the host runs without a display. */
internal fun isHeadlessMode(): Boolean = GraphicsEnvironment.isHeadless()
