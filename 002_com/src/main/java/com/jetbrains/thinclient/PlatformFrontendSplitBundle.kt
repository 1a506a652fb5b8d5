/*
 * Resolves message keys from the bundle, filling in the parameters.
 */
package com.jetbrains.thinclient

import com.intellij.DynamicBundle

/** The thin client's user-visible messages. */
object PlatformFrontendSplitBundle : DynamicBundle("messages.PlatformFrontendSplitBundle") {
  /**
   * JvmStatic lets Java callers use PlatformFrontendSplitBundle.message without INSTANCE.
   */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
