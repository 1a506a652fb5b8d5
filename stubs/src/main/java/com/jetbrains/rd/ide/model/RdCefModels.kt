// Stand-in for the protocol's generated JCEF model classes (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

data class RdCefFrame(val identifier: String, val name: String?, val url: String?, val isMain: Boolean)

data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)

sealed class RdCefQueryResponse
data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()
data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()

data class RdCefHeader(val name: String, val value: String)

/** A request of the browser as the protocol carries it. */
data class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>)

data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

/** The host's answer to a resource request; the body is read chunk by chunk (up to the asked size each). */
class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String?,
  val mimeType: String?,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  val nextDataChunk: com.jetbrains.rd.framework.impl.RdCall<Int, ByteArray> = com.jetbrains.rd.framework.impl.RdCall()

  override fun toString(): String = "RdCefResponse(status=$status, errorCode=$errorCode, mimeType=$mimeType, length=$length)"
}

/** A browser of the host shown in the frontend: its resource requests go to the host. */
class RdCefBrowser {
  val resourceRequest: com.jetbrains.rd.framework.impl.RdCall<RdCefResourceRequest, RdCefResponse> =
    com.jetbrains.rd.framework.impl.RdCall()
}
