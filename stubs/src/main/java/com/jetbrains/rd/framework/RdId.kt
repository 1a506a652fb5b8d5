// Stand-in for the host platform's reactive protocol framework (com.jetbrains.rd.framework): the id of a protocol entity.
package com.jetbrains.rd.framework

data class RdId(val hash: Long) {
  override fun toString(): String = hash.toString()
}
