// Stand-in for the host platform's JCEF helpers: the bytes of a request's post data.
package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData

/** All elements' bytes joined, or null when there is no post data. */
fun CefPostData?.asByteArray(): ByteArray? {
  if (this == null) return null
  return elements.fold(ByteArray(0)) { acc, element -> acc + element.bytes }
}
