// Stand-in for the rd platform's split-mode message bundle.
package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle

object PlatformSplitBundle : DynamicBundle("messages.PlatformSplitBundle") {
  @JvmStatic fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
