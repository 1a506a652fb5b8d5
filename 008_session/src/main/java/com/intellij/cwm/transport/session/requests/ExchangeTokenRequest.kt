package com.intellij.cwm.transport.session.requests

import java.net.URI

/** Trades a one-time pairing token for the session's credentials; the token goes in a header, the body is empty. */
class ExchangeTokenRequest(uri: URI, oneTimeToken: String) : SessionRequest(uri, "pairing/exchange", null) {
  override val headers: Map<String, String> = mapOf("Authorization" to "Bearer $oneTimeToken")
}
