// Stand-in for the host platform's frontend process info: whether this frontend controls the host (a remote
// development client) rather than joining it as a guest; set by the system property `idea.frontend.controller`
// or by the launcher stand-in.
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  @Volatile private var controller: Boolean = System.getProperty("idea.frontend.controller").toBoolean()

  @JvmStatic fun isController(): Boolean = controller

  @JvmStatic fun setController(value: Boolean) { controller = value }
}
