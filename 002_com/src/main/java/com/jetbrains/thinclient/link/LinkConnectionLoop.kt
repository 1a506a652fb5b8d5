package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connect.ThinClientConnector
import com.jetbrains.thinclient.core.UrlState
import com.jetbrains.thinclient.core.flow.ReadyResult
import com.jetbrains.thinclient.session.ConnectionInfo
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** A request to the link loop: connect to a link, or disconnect. */
sealed class ConnectionRequest

/** What the connection flow of a link starts from. */
class ConnectionFlowArguments(val userName: String, val url: URI)

/** Follows the client's link requests as [userName]: one connection process at a time, moved along when the link changes. */
internal class LinkConnectionLoop(val userName: String) {
  class NewConnection(val url: URI) : ConnectionRequest()

  object Disconnect : ConnectionRequest()

  /** A running connection process, following the links of [urlFlow]. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<UrlState>, val job: Job)

  @Volatile private var loopJob: Job? = null

  /** Serves [requests] until they end or the loop is terminated. */
  suspend fun run(requests: Flow<ConnectionRequest>) = coroutineScope {
    loopJob = coroutineContext[Job]
    requests.collect(ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this@LinkConnectionLoop, this))
  }

  fun terminate() {
    loopJob?.cancel()
  }

  /** Connects to the links of [urlFlow], starting from the one [ready] was given. */
  suspend fun runConnectionLoop(ready: ReadyResult, urlFlow: MutableStateFlow<UrlState>): Nothing = coroutineScope {
    val connectionInfo = urlFlow.map { ConnectionInfo(it.uri) }.stateIn(this)
    ThinClientConnector(ready.userName, ready.url).connectWithUserName(connectionInfo, ready.userName)
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}
