/*
 * Declares the calls a client makes to the session server at uri: connecting and disconnecting
 * over a transport, sending a request for its response, fetching a call, attaching the session and
 * trading a one-time token.
 */
package com.intellij.cwm.transport.session

import com.jetbrains.codeWithMe.model.CallInfo
import com.jetbrains.codeWithMe.model.CallQuery
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.TokenExchangeResult
import com.jetbrains.codeWithMe.model.Transport
import java.net.URI

/** The session server as a client of it sees it. */
interface XRemoteClient {
  val uri: URI

  fun connect(transport: Transport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  /**
   * Besides the ids that connect also takes, it reports the connection time in milliseconds and a
   * reason.
   */
  fun disconnect(transport: Transport, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)

  fun sendRequest(request: ClientRequest): ClientResponse

  fun fetchCall(request: CallQuery): CallInfo

  fun attachSession()

  fun exchangeToken(oneTimeToken: String): TokenExchangeResult
}
