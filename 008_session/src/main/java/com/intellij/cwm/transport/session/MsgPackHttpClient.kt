/*
 * Opens one HttpURLConnection per request, sending and accepting application/x-msgpack, and hands
 * the raw answer bytes to the caller's decode function. Subclasses call performRequest with the
 * URL, path, method, body and headers, such as those a SessionRequest carries.
 */
package com.intellij.cwm.transport.session

import com.intellij.cwm.transport.session.requests.RequestOptions
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import java.net.HttpURLConnection
import java.net.URI
import kotlin.reflect.KClass

/** Sends MessagePack bodies over HTTP and decodes the MessagePack answers. */
abstract class MsgPackHttpClient(private val clientSettings: XMsgPackClientSettings) {

  /**
   * Sends [body] with [method] to [path] under [url] and decodes the answer as [responseClass];
   * returns it with the HTTP status. An error status throws [ErrorHttpResponseException].
   */
  protected fun <T : Any> performRequest(
    url: String,
    path: String,
    method: String,
    body: ByteArray?,
    headers: Map<String, String>,
    decode: (ByteArray, KClass<T>) -> T,
    responseClass: KClass<T>,
    options: RequestOptions,
  ): Pair<T, Int> {
    val target = URI(url.trimEnd('/') + "/" + path.trimStart('/')).toURL()
    val connection = target.openConnection() as HttpURLConnection
    try {
      connection.requestMethod = method
      // A per-request timeout wins, and null falls back to the client settings, which default to
      // 10 s connect and 30 s read.
      connection.connectTimeout = options.connectTimeoutMs ?: clientSettings.connectTimeoutMs
      connection.readTimeout = options.readTimeoutMs ?: clientSettings.readTimeoutMs
      connection.setRequestProperty("Content-Type", CONTENT_TYPE)
      connection.setRequestProperty("Accept", CONTENT_TYPE)
      // Caller headers are set last, so they can replace the two content headers above.
      headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
      // With a null body nothing is written, and the request goes out without one.
      if (body != null) {
        connection.doOutput = true
        connection.outputStream.use { it.write(body) }
      }
      val code = connection.responseCode
      if (code !in 200..299) {
        connection.errorStream?.use { it.readBytes() }
        throw ErrorHttpResponseException(code, "$method $target: $code ${connection.responseMessage ?: ""}".trim())
      }
      val bytes = connection.inputStream.use { it.readBytes() }
      return decode(bytes, responseClass) to code
    }
    finally {
      // Runs on success and on every thrown exception alike.
      connection.disconnect()
    }
  }

  companion object {
    const val CONTENT_TYPE: String = "application/x-msgpack"

    @JvmStatic
    val logger: Logger = Logger.getInstance(MsgPackHttpClient::class.java)
  }
}
