// Stand-in for the host platform's extension point: its extensions are the plug-in descriptor's entries under the
// point's name (<extensions><NAME implementation="..."/>), created once; tests and the host may add more.
package com.intellij.openapi.extensions

import com.intellij.openapi.host.PluginDescriptor
import java.util.concurrent.CopyOnWriteArrayList

class ExtensionPointName<T : Any>(val name: String) {
  private val added = CopyOnWriteArrayList<T>()

  @Suppress("UNCHECKED_CAST")
  private val registered: List<T> by lazy {
    if (name.isEmpty()) emptyList()
    else PluginDescriptor.entries(name).mapNotNull { it["implementation"] }.map {
      PluginDescriptor.instantiate(Class.forName(it), emptyList()) as T
    }
  }

  val extensionList: List<T> get() = registered + added
  fun forEachExtensionSafe(consumer: (T) -> Unit) = extensionList.forEach { runCatching { consumer(it) } }
  fun findFirstSafe(predicate: (T) -> Boolean): T? = extensionList.firstOrNull { runCatching { predicate(it) }.getOrDefault(false) }

  /** Adds an extension (as a dynamically loaded plug-in would). */
  fun registerExtension(extension: T) { added += extension }
  fun unregisterExtension(extension: T) { added -= extension }
}
