/*
 * Singleton ConnectionListener that is equal only to itself and keeps a fixed hash code.
 */
package com.intellij.platform.split.connection.entity.cache

object ProtocolTag : ConnectionListener {
  override fun equals(other: Any?): Boolean = other is ProtocolTag
  override fun hashCode(): Int = 1453302783
  override fun toString(): String = ""
}
