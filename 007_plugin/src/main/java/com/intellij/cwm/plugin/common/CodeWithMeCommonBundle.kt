package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

/** The messages both sides of a session show. */
object CodeWithMeCommonBundle : DynamicBundle(CodeWithMeCommonBundle::class.java, "messages.CodeWithMeCommonBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
