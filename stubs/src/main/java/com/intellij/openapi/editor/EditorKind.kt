// Stand-in for the host platform's editor kinds and an editor's caret and selection.
package com.intellij.openapi.editor

enum class EditorKind { UNTYPED, MAIN_EDITOR, CONSOLE, PREVIEW, DIFF }

class CaretModel {
  @Volatile var offset: Int = 0
  fun moveToOffset(offset: Int) { this.offset = offset }
}

class SelectionModel {
  var selectionStart: Int = 0; private set
  var selectionEnd: Int = 0; private set
  val hasSelection: Boolean get() = selectionEnd > selectionStart
  val selectedRange: IntRange get() = selectionStart until selectionEnd

  fun setSelection(startOffset: Int, endOffset: Int) { selectionStart = startOffset; selectionEnd = endOffset }
  /**
   * Resets both bounds to 0 here, while the platform then reports the caret offset as them.
   */
  fun removeSelection() { selectionStart = 0; selectionEnd = 0 }
}
