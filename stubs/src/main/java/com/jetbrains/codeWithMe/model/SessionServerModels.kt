// Stand-in for the session server protocol's models (com.jetbrains.codeWithMe.model): the data a session client sends
// to the session server and the answers it reads, carried as MessagePack maps by MsgPackCodec.
package com.jetbrains.codeWithMe.model

/** The transport a client connected over. */
enum class Transport { TCP, WebSocket }

/** An opaque identifier (a client's moniker, a user's subject). */
data class Identifier(val value: String)

data class ConnectData(
  val sessionId: String, val sessionToken: String, val transport: Transport, val connectionClientId: String,
  val clientMoniker: Identifier?, val userSubject: Identifier?,
)

data class DisconnectData(
  val sessionId: String, val sessionToken: String, val transport: Transport, val connectionTimeMs: Long,
  val disconnectReason: String, val connectionClientId: String, val clientMoniker: Identifier?, val userSubject: Identifier?,
)

data class FallbackConnectData(val transport: Transport, val connectionClientId: String)

data class FallbackDisconnectData(val transport: Transport, val connectionTimeMs: Long, val disconnectReason: String,
                                  val connectionClientId: String)

data class AttachSessionData(val sessionId: String, val sessionToken: String)

/** A message of the client to the session's other side, and the answer. */
data class ClientRequest(val kind: String, val payload: ByteArray)
data class ClientResponse(val payload: ByteArray)

/** Asks for a call of the session; the answer describes it. */
data class CallQuery(val callId: String)
data class CallInfo(val callId: String, val url: String)

/** The session's credentials, got for a one-time pairing token. */
data class TokenExchangeResult(val sessionId: String, val sessionToken: String)
