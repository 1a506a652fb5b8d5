// Stand-in for the host platform's network helpers.
package com.intellij.util.io

import java.io.IOException

object NetUtils {
  /** Advice on mending the network problem behind [error]; the stand-in host has no proxy settings to point at, so none. */
  fun getNetworkErrorSolutionMessage(error: IOException, isBrowser: Boolean): String? = null
}
