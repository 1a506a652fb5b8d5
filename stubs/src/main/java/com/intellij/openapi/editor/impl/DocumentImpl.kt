// Stand-in for the host platform's document implementation: text split into lines.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.util.UserDataHolderBase

open class DocumentImpl(text: CharSequence, acceptSlashR: Boolean = false) : UserDataHolderBase(), Document {
  override val text: String = if (acceptSlashR) text.toString() else text.toString().replace("\r", "")
  private val lineStarts: IntArray = buildList {
    add(0)
    this@DocumentImpl.text.forEachIndexed { i, c -> if (c == '\n') add(i + 1) }
  }.toIntArray()

  var isWritable: Boolean = true
    private set

  fun setReadOnly(readOnly: Boolean) { isWritable = !readOnly }

  val lineCount: Int get() = if (text.isEmpty()) 0 else if (text.endsWith('\n')) lineStarts.size - 1 else lineStarts.size
  fun getLineStartOffset(line: Int): Int = lineStarts[line]
  /** The offset of the line's end, before its line break. */
  fun getLineEndOffset(line: Int): Int = if (line + 1 < lineStarts.size) lineStarts[line + 1] - 1 else text.length
}
