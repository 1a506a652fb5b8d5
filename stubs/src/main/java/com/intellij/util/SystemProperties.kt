// Stand-in for the host platform's system property helpers.
package com.intellij.util

object SystemProperties {
  @JvmStatic fun getBooleanProperty(key: String, defaultValue: Boolean): Boolean =
    System.getProperty(key)?.toBoolean() ?: defaultValue
}
