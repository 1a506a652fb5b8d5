package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

internal val LOG: Logger = Logger.getInstance("#com.jetbrains.thinclient.cef")

/** The browser request as the protocol carries it to the host. */
internal fun CefRequest.toModel(): RdCefRequest {
  val headers = LinkedHashMap<String, String>()
  getHeaderMap(headers)
  return RdCefRequest(url, method, headers.map { (name, value) -> RdCefHeader(name, value) })
}
