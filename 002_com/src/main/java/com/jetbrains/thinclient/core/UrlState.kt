package com.jetbrains.thinclient.core

import java.net.URI

/** The link a connection process currently follows. */
data class UrlState(val uri: URI)
