// Stand-in for the host platform's lifetime/disposable bridge: a lifetime that ends when the disposable is disposed.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

fun Disposable.defineNestedLifetime(): LifetimeDefinition {
  val definition = LifetimeDefinition()
  val child = Disposable { definition.terminate() }
  Disposer.register(this, child)
  definition.onTermination { Disposer.dispose(child) }
  return definition
}
