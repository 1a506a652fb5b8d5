package com.jetbrains.thinclient.lux.swing

import java.awt.BorderLayout
import javax.swing.JPanel

/** A frontend panel that shows a host component streamed to the client. */
open class LuxFrontendPanel : JPanel(BorderLayout())
