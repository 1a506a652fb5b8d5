// Stand-in for the host platform's string helper: an empty (or, when asked, blank) string as null.
package com.intellij.util.text

fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this
