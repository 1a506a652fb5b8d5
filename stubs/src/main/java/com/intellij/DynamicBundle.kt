// Stand-in for the host platform's message bundles: messages come from the resource bundle at the given path,
// formatted with their parameters; a key with no message is answered with the key itself.
package com.intellij

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

open class DynamicBundle(private val pathToBundle: String) {
  constructor(bundleClass: Class<*>, pathToBundle: String) : this(pathToBundle)

  private val bundle: ResourceBundle? by lazy {
    try { ResourceBundle.getBundle(pathToBundle, java.util.Locale.ROOT, javaClass.classLoader) } catch (e: MissingResourceException) { null }
  }

  fun getMessage(key: String, vararg params: Any?): String {
    val pattern = try { bundle?.getString(key) } catch (e: MissingResourceException) { null } ?: return key
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }

  fun containsKey(key: String): Boolean = bundle?.containsKey(key) == true
}

object CommonBundle : DynamicBundle("messages.CommonBundle") {
  @JvmStatic fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
  @JvmStatic fun getCancelButtonText(): String = "Cancel"
  @JvmStatic fun getOkButtonText(): String = "OK"
}
