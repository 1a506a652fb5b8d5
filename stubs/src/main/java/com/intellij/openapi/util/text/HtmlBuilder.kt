// Stand-in for the host platform's HTML builder: appends escaped text, line breaks and wraps in an element.
package com.intellij.openapi.util.text

open class HtmlChunk internal constructor(private val tag: String?, private val body: String) {
  fun wrapWith(tag: String): HtmlChunk = HtmlChunk(tag, toString())
  fun wrapWith(element: HtmlChunk): HtmlChunk = HtmlChunk(element.tag ?: "html", element.body + toString())
  override fun toString(): String = if (tag == null) body else "<$tag>$body</$tag>"

  /** An element chunk (a tag with content). */
  class Element internal constructor(tag: String, body: String) : HtmlChunk(tag, body) {
    fun addRaw(html: String): Element = Element(tagName!!, bodyText + html)
  }

  internal val bodyText: String get() = body

  companion object {
    @JvmStatic fun html(): HtmlChunk = HtmlChunk("html", "")
    @JvmStatic fun body(): Element = Element("body", "")
    @JvmStatic fun tag(tag: String): Element = Element(tag, "")
    @JvmStatic fun text(text: String): HtmlChunk = HtmlChunk(null, escape(text))
    @JvmStatic fun raw(html: String): HtmlChunk = HtmlChunk(null, html)
    internal fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
  }

  internal val tagName: String? get() = tag
}

class HtmlBuilder {
  private val sb = StringBuilder()
  fun append(text: String): HtmlBuilder = apply { sb.append(HtmlChunk.escape(text)) }
  fun append(chunk: HtmlChunk): HtmlBuilder = apply { sb.append(chunk.toString()) }
  fun appendRaw(html: String): HtmlBuilder = apply { sb.append(html) }
  fun br(): HtmlBuilder = apply { sb.append("<br/>") }
  /**
   * Keeps only the element's tag and drops its content, where the platform adds the built fragment
   * after the element's existing children.
   */
  fun wrapWith(chunk: HtmlChunk): HtmlChunk = HtmlChunk.raw(sb.toString()).wrapWith(chunk.tagName ?: "html")
  fun toFragment(): HtmlChunk = HtmlChunk.raw(sb.toString())
  override fun toString(): String = sb.toString()
}
