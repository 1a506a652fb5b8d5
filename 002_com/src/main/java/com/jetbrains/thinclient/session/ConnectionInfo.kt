package com.jetbrains.thinclient.session

import java.net.URI

/** Where the client connects to; a new value in the connection flow means the host moved. */
data class ConnectionInfo(val uri: URI)
