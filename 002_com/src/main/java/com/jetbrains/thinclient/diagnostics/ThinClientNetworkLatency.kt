package com.jetbrains.thinclient.diagnostics

/** What the client knows of the round-trip time to the host. */
sealed class ThinClientNetworkLatency {
  object NotInitialized : ThinClientNetworkLatency()
  object NoConnectionToHost : ThinClientNetworkLatency()
  data class Connected(val latency: Int) : ThinClientNetworkLatency()
  /** The last figure is older than the stale timeout: no newer value came from the gateway. */
  data class NoValueFromGateway(val lastLatency: Int) : ThinClientNetworkLatency()
}
