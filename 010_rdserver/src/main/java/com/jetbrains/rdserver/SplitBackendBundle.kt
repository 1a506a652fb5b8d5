/*
 * Resolves keys of the messages.SplitBackendBundle resource bundle, substituting params; the
 * static message is callable from Java.
 */
package com.jetbrains.rdserver

import com.intellij.DynamicBundle

/** The backend's user-visible messages. */
object SplitBackendBundle : DynamicBundle("messages.SplitBackendBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
