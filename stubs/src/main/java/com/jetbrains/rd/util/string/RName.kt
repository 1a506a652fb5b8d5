// Stand-in for the host platform's reactive protocol framework: the dotted location name of a protocol entity.
package com.jetbrains.rd.util.string

class RName(val parent: RName?, val localName: String) {
  constructor(localName: String) : this(null, localName)

  fun sub(localName: String): RName = RName(this, localName)

  override fun toString(): String = if (parent == null) localName else "$parent.$localName"
}
