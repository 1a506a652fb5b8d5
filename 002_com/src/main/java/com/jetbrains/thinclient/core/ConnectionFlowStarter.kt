package com.jetbrains.thinclient.core

import com.jetbrains.thinclient.core.flow.ConnectionFlowResult
import com.jetbrains.thinclient.core.flow.InvalidUrlResult
import com.jetbrains.thinclient.core.flow.ReadyResult
import com.jetbrains.thinclient.link.ConnectionFlowArguments

/** Starts the connection flow for a link: a link without a host and port is refused, any other is ready to connect. */
object ConnectionFlowStarter {
  fun start(arguments: ConnectionFlowArguments): ConnectionFlowResult {
    val url = arguments.url
    if (url.host.isNullOrEmpty() || url.port <= 0) return InvalidUrlResult(url)
    return ReadyResult(arguments.userName, url)
  }
}
