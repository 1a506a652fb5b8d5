/*
 * Resolves keys against the messages.CodeWithMeBackendBundle resource bundle, filling in params;
 * message is static for Java callers.
 */
package com.intellij.cwm.plugin

import com.intellij.DynamicBundle

object CodeWithMeBackendBundle : DynamicBundle(CodeWithMeBackendBundle::class.java, "messages.CodeWithMeBackendBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
