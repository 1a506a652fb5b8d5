package com.jetbrains.rdserver

import com.jetbrains.rd.ide.model.RdRichString
import com.jetbrains.rd.ide.model.RdRichText
import java.awt.Color

/** The text as a rich text of one part, in [foreground] (its RGB value) when one is given. */
fun String.toRichText(foreground: Color? = null): RdRichText =
  RdRichText(listOf(RdRichString(this, foreground?.let { it.rgb and 0xffffff })))

/** The text as a rich text a client shows with its own attributes (one plain part). */
fun String.toRichAttributedText(): RdRichText = toRichText()
