/*
 * Computes which old highlighters to remove and which new ones to add by walking two highlighter
 * iterators together, comparing start and end offsets. A pair survives only when start, end and
 * attribute keys all match. The toList helper drains one iterator into a list and disposes it even
 * if reading throws.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

/**
 * Stores attribute keys on a RangeHighlighter through its user data.
 */
internal var RangeHighlighter.textAttributesKeys by userData<Array<TextAttributesKey>>()

/**
 * Calculates diff between old and new sequences of highlighters and returns ones that should be removed and added
 */
internal fun <TOld, TNew> calculateDiff(
    old: THighlighterIterator<TOld>,
    iterator: THighlighterIterator<TNew>
): Pair<List<TOld>, List<TNew>> {
    val toRemove = mutableListOf<TOld>()
    val toAdd = mutableListOf<TNew>()

    while (!old.atEnd() || !iterator.atEnd()) {
        val oldHighlighter = old

        val newHighlighter = iterator

        // old highlighters starting before the current new one are removed
        while (!oldHighlighter.atEnd() && (newHighlighter.atEnd() || oldHighlighter.start < newHighlighter.start)) {
            toRemove.add(oldHighlighter.current)
            oldHighlighter.advance()
        }
        // new highlighters ending before the current old one are added
        while (!newHighlighter.atEnd() && (oldHighlighter.atEnd() || oldHighlighter.end > newHighlighter.end)) {
            toAdd.add(newHighlighter.current)
            newHighlighter.advance()
        }

        // If one side is exhausted, loop again so the drain loops above flush the rest.
        if (oldHighlighter.atEnd() || newHighlighter.atEnd()) {
            continue
        }

        val isEqualsWithOldHighlighter = if (oldHighlighter.start == newHighlighter.start && oldHighlighter.end == newHighlighter.end) {
            oldHighlighter.textAttributesKeys.contentEquals(newHighlighter.textAttributesKeys)
        } else false

        // Otherwise a same-range pair with different keys yields one removal and one addition.
        if (isEqualsWithOldHighlighter) {
            newHighlighter.advance()
            oldHighlighter.advance()
        } else {
            toRemove.add(oldHighlighter.current)
            toAdd.add(newHighlighter.current)
            newHighlighter.advance()
            oldHighlighter.advance()
        }
    }

    assert(old.atEnd() && iterator.atEnd())

    return Pair(toRemove, toAdd)
}

fun <T> THighlighterIterator<T>.toList(): List<T> {
    val listOfHighlighters = mutableListOf<T>()
    try {
        while (!this.atEnd()) {
            listOfHighlighters.add(this.current)
            this.advance()
        }
    } finally {
        // Disposal runs in finally, so an exception from advance or current still releases the
        // iterator.
        this.dispose()
    }

    return listOfHighlighters
}
