package com.intellij.cwm.transport.session.requests

import com.jetbrains.codeWithMe.model.MsgPackCodec
import java.net.URI

/** The server a request goes to. */
class Endpoint(val uri: URI) {
  val url: String get() = uri.toString()
}

/** Timeouts of one request; null takes the client's own. */
class RequestOptions(val connectTimeoutMs: Int? = null, val readTimeoutMs: Int? = null)

/** One request to the session server: where it goes, how, and its MessagePack body. */
abstract class SessionRequest(uri: URI, val path: String, payload: Any?) {
  val endpoint: Endpoint = Endpoint(uri)
  open val method: String get() = "POST"
  val body: ByteArray? = payload?.let { MsgPackCodec.instance.encode(it) }
  open val headers: Map<String, String> get() = emptyMap()
  open val options: RequestOptions get() = RequestOptions()
}
