// Stand-in for the host platform's product checks: the product prefix is read from the "idea.platform.prefix" property.
package com.intellij.util

object PlatformUtils {
  @JvmStatic fun getPlatformPrefix(): String = System.getProperty("idea.platform.prefix", "idea")
  @JvmStatic fun isCLion(): Boolean = getPlatformPrefix() == "CLion"
  @JvmStatic fun isAppCode(): Boolean = getPlatformPrefix() == "AppCode"
}
