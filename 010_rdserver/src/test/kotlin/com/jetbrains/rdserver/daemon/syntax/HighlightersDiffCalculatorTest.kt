/*
 * Checks calculateDiff on two highlighter lists walked by a list-backed iterator. Highlighters
 * equal in range and keys are left out of the result. A highlighter whose keys differ, or whose
 * range has no partner, is removed from the old side and added from the new side. Highlighter is a
 * minimal range highlighter built from offsets and key names.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.UserDataHolderBase
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  private class Highlighter(override val startOffset: Int, override val endOffset: Int, vararg val keys: String) :
    UserDataHolderBase(), RangeHighlighter {
    /**
     * The first key name, if there is one, also serves as the single attributes key. With no names
     * it is null.
     */
    override val textAttributesKey: TextAttributesKey? = keys.firstOrNull()?.let(::TextAttributesKey)
    init { textAttributesKeys = keys.map(::TextAttributesKey).toTypedArray() }
    override fun toString() = "[$startOffset,$endOffset)${keys.toList()}"
  }

  /** Walks the highlighters of a markup model, reading the keys stored on each. */
  private class ListIterator(private val items: List<RangeHighlighter>) : THighlighterIterator<RangeHighlighter> {
    /**
     * Position in items. atEnd is true once it reaches the list size, so an empty list starts at
     * the end.
     */
    private var index = 0
    override val current get() = items[index]
    override val start get() = current.startOffset
    override val end get() = current.endOffset
    override val textAttributesKeys get() = current.textAttributesKeys
    override fun atEnd() = index >= items.size
    override fun advance() { index++ }
    override fun dispose() {}
  }

  @Test
  fun `keeps equal highlighters and reports the changed, dropped and new ones`() {
    val kept = Highlighter(0, 5, "KEYWORD")
    val restyled = Highlighter(10, 15, "STRING")
    val dropped = Highlighter(20, 25, "NUMBER")
    val old = listOf(kept, restyled, dropped)
    val new = listOf(Highlighter(0, 5, "KEYWORD"), Highlighter(10, 15, "COMMENT"), Highlighter(30, 32, "NUMBER"))

    // [0,5) KEYWORD matches and is skipped. [10,15) keeps its range but changes its key, so it is
    // both removed and added. [20,25) and [30,32) have no partner on the other side.
    val (toRemove, toAdd) = calculateDiff(ListIterator(old), ListIterator(new))

    assertEquals(listOf(restyled, dropped), toRemove)
    assertEquals(listOf(new[1], new[2]), toAdd)
    assertEquals(new, ListIterator(new).toList())
  }
}
