// Stand-in for the host platform's Disposer: a tree of disposables; disposing a parent disposes its children first.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.IdentityHashMap

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()
  private val disposed = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Disposable, Boolean>())

  @JvmStatic fun newDisposable(): Disposable = newDisposable("")

  @JvmStatic fun newDisposable(debugName: String): Disposable = object : Disposable {
    override fun dispose() {}
    override fun toString() = "Disposable($debugName)"
  }

  @JvmStatic fun newDisposable(parent: Disposable, debugName: String = ""): Disposable =
    newDisposable(debugName).also { register(parent, it) }

  @JvmStatic fun register(parent: Disposable, child: Disposable) {
    synchronized(this) {
      // A child registered under an already disposed parent is disposed at once in this stub,
      // where the platform throws instead.
      if (parent in disposed) { dispose(child); return }
      children.getOrPut(parent) { mutableListOf() }.add(child)
    }
  }

  @JvmStatic fun isDisposed(d: Disposable): Boolean = synchronized(this) { d in disposed }

  @JvmStatic fun dispose(d: Disposable) {
    val kids = synchronized(this) {
      if (!disposed.add(d)) return
      children.remove(d) ?: emptyList()
    }
    for (c in kids.reversed()) dispose(c)
    synchronized(this) { children.values.forEach { it.remove(d) } }
    d.dispose()
  }
}
