/*
 * Singleton ConnectionListener that is equal only to itself and keeps a fixed hash code.
 */
package com.intellij.platform.split.connection.entity.cache

object ConnectionTag : ConnectionListener {
  override fun equals(other: Any?): Boolean = other is ConnectionTag
  override fun hashCode(): Int = -1728521922
  override fun toString(): String = ""
}
