// Stand-in for JCEF's message router (org.cef.browser): routes JavaScript queries to handlers.
package org.cef.browser

import org.cef.handler.CefMessageRouterHandler

abstract class CefMessageRouter protected constructor(val messageRouterConfig: CefMessageRouterConfig?) {
  /** The names of the JavaScript functions that send and cancel a query. */
  open class CefMessageRouterConfig(
    @JvmField var jsQueryFunction: String = "cefQuery",
    @JvmField var jsCancelFunction: String = "cefQueryCancel",
  )

  abstract fun dispose()
  abstract fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean
  abstract fun removeHandler(handler: CefMessageRouterHandler): Boolean
  abstract fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?)
}
