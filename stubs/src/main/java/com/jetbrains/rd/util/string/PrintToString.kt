// Stand-in for the reactive framework's pretty printer (com.jetbrains.rd.util.string): a value's printed form.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = when (this) {
  is ByteArray -> "byte[$size]"
  is Array<*> -> joinToString(prefix = "[", postfix = "]") { it.printToString() }
  is Collection<*> -> joinToString(prefix = "[", postfix = "]") { it.printToString() }
  else -> toString()
}
