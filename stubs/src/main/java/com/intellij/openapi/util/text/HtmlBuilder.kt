// Stand-in for the host platform's HTML builder: appends escaped text, line breaks and wraps in an element.
package com.intellij.openapi.util.text

class HtmlChunk private constructor(private val tag: String?, private val body: String) {
  fun wrapWith(tag: String): HtmlChunk = HtmlChunk(tag, toString())
  override fun toString(): String = if (tag == null) body else "<$tag>$body</$tag>"

  companion object {
    @JvmStatic fun html(): HtmlChunk = HtmlChunk("html", "")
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
  fun wrapWith(chunk: HtmlChunk): HtmlChunk = HtmlChunk.raw(sb.toString()).wrapWith(chunk.tagName ?: "html")
  fun toFragment(): HtmlChunk = HtmlChunk.raw(sb.toString())
  override fun toString(): String = sb.toString()
}
