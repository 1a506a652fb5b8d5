// Stand-in host: reads the plug-in descriptors (every META-INF/plugin.xml on the class path) as the IDE host would,
// and creates the classes they register.
package com.intellij.openapi.host

import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

object PluginDescriptor {
  /** Each registered element of the descriptors: its tag name and its attributes. */
  class Entry(val tag: String, val attributes: Map<String, String>) {
    operator fun get(name: String): String? = attributes[name]
  }

  val entries: List<Entry> by lazy {
    val result = mutableListOf<Entry>()
    val loader = PluginDescriptor::class.java.classLoader
    for (url in loader.getResources("META-INF/plugin.xml")) {
      val doc = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
      val all = doc.getElementsByTagName("*")
      for (i in 0 until all.length) {
        val e = all.item(i) as Element
        val attrs = (0 until e.attributes.length).associate { e.attributes.item(it).nodeName to e.attributes.item(it).nodeValue }
        if (attrs.isNotEmpty()) result += Entry(e.tagName, attrs)
      }
    }
    result
  }

  fun entries(tag: String): List<Entry> = entries.filter { it.tag == tag }

  /** The implementation registered for a service of the given level ("application" or "project"). */
  fun serviceImplementation(level: String, serviceName: String): String? =
    entries("${level}Service").firstOrNull { (it["serviceInterface"] ?: it["serviceImplementation"]) == serviceName }
      ?.get("serviceImplementation")

  /** Creates the class through the constructor whose parameters the given arguments fill, or the one without any. */
  fun instantiate(cls: Class<*>, arguments: List<Any> = emptyList()): Any {
    cls.kotlin.objectInstance?.let { return it }
    val constructors = cls.declaredConstructors.sortedByDescending { it.parameterCount }
    for (c in constructors) {
      val params = c.parameterTypes
      val args = params.mapNotNull { p -> arguments.firstOrNull { p.isInstance(it) } }
      if (args.size != params.size) continue
      c.isAccessible = true
      return c.newInstance(*args.toTypedArray())
    }
    throw IllegalStateException("No constructor of ${cls.name} takes $arguments")
  }
}
