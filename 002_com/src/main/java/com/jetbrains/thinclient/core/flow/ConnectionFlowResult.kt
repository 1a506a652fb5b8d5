package com.jetbrains.thinclient.core.flow

import java.net.URI

/** How starting the connection flow for a link ended. */
sealed class ConnectionFlowResult

/** The flow was given up. */
object AbortedResult : ConnectionFlowResult()

/** The link is no link the client can connect to. */
class InvalidUrlResult(val url: URI) : ConnectionFlowResult()

/** The host runs another build than the client. */
class BuildMismatchResult(val expectedBuild: String, val actualBuild: String) : ConnectionFlowResult()

/** The client may connect to [url] as [userName]. */
class ReadyResult(val userName: String, val url: URI) : ConnectionFlowResult()
