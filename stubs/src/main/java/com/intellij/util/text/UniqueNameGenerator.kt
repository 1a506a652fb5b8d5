// Stand-in for the host platform's unique name generator: hands out each name once, numbering repeats.
package com.intellij.util.text

open class UniqueNameGenerator {
  private val used = HashSet<String>()

  fun generateUniqueName(name: String): String {
    var candidate = name
    var index = 2
    while (!used.add(candidate)) candidate = "$name$index".also { index++ }
    return candidate
  }
}
