package com.jetbrains.rdserver.ui.popup

import java.awt.Window
import javax.swing.JWindow

/** The backend's stand-in window of a focusable popup shown on a client: focus moves into it while the popup is shown. */
internal class BackendPopupWindow(owner: Window?) : JWindow(owner)
