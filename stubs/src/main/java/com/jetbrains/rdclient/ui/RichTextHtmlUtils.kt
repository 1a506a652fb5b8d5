// Stand-in for the host platform's rich text helpers: the backend's attributed HTML shown with its highlighting.
// This stand-in knows no text attributes: the HTML is shown as it comes.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  @JvmStatic fun highlightAttributedParts(html: String): String? = html
}
