// Stand-in for the host platform's virtual file: a file of the IDE's file system, by path.
package com.intellij.openapi.vfs

import com.intellij.openapi.util.UserDataHolderBase

open class VirtualFile(val path: String) : UserDataHolderBase() {
  val name: String get() = path.substringAfterLast('/')
  override fun toString() = path
}
