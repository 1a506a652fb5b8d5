// Stand-in for JCEF's request and response (org.cef.network): plain holders of what a resource handler reads and sets.
package org.cef.network

open class CefPostDataElement(val bytes: ByteArray) {
  fun getBytesCount(): Int = bytes.size
  fun getBytes(size: Int, out: ByteArray): Int { bytes.copyInto(out, 0, 0, minOf(size, bytes.size)); return minOf(size, bytes.size) }
}

open class CefPostData(val elements: List<CefPostDataElement> = emptyList()) {
  fun getElementCount(): Int = elements.size
  fun getElements(out: MutableList<CefPostDataElement>) { out.addAll(elements) }
}

open class CefRequest(
  var url: String,
  var method: String = "GET",
  var postData: CefPostData? = null,
  private val headers: MutableMap<String, String> = LinkedHashMap(),
) {
  fun getHeaderMap(headerMap: MutableMap<String, String>) { headerMap.putAll(headers) }
  fun setHeaderMap(headerMap: Map<String, String>) { headers.clear(); headers.putAll(headerMap) }
}

open class CefResponse {
  var status: Int = 0
  var mimeType: String? = null
  var statusText: String? = null
  var error: org.cef.handler.CefLoadHandler.ErrorCode? = null
  private val headers = LinkedHashMap<String, String>()

  fun setHeaderMap(headerMap: Map<String, String>) { headers.clear(); headers.putAll(headerMap) }
  fun setHeaderByName(name: String, value: String, overwrite: Boolean) {
    if (overwrite || name !in headers) headers[name] = value
  }
  fun getHeaderByName(name: String): String? = headers[name]
}
