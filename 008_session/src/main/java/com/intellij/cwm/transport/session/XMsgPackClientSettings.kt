package com.intellij.cwm.transport.session

/** Where a MessagePack-over-HTTP client sends its requests, and how long it waits. */
interface XMsgPackClientSettings {
  val url: String
  val connectTimeoutMs: Int get() = 10_000
  val readTimeoutMs: Int get() = 30_000
}

/** A client of one session: the session's id and the token that admits to it. */
class SessionClientSettings(override val url: String, val sessionId: String, val sessionToken: String) : XMsgPackClientSettings

/** A client that pairs with a session first, exchanging a one-time token. */
class PairingClientSettings(override val url: String) : XMsgPackClientSettings
