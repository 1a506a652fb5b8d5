// Stand-in for JCEF (org.cef.browser): a browser and its frames, as the project's code sees them.
package org.cef.browser

interface CefBrowser {
  val identifier: Int
  val url: String?
}

interface CefFrame {
  val identifier: String
  val name: String?
  val url: String?
  val isMain: Boolean
}
