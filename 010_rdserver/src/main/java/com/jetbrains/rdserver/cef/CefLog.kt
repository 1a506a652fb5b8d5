package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger

/** The log of the backend's JCEF support. */
internal val LOG: Logger = Logger.getInstance("#com.jetbrains.rdserver.cef")
