// Stand-in for the host platform's pointer API (com.intellij.model.Pointer): a handle that gives back its object.
package com.intellij.model

fun interface Pointer<T : Any> {
  fun dereference(): T?

  companion object {
    @JvmStatic fun <T : Any> hardPointer(value: T): Pointer<T> = Pointer { value }
  }
}
