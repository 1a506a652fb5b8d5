// Stand-in for the rd UI DSL's traversal of a control tree.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControl

/** The control itself and all controls it holds, depth first. */
fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  for (child in childControls) yieldAll(child.descendants())
}

fun <T : BeControl> BeControl.descendantsOfType(type: Class<T>): Sequence<T> = descendants().filter { type.isInstance(it) }.map { type.cast(it) }
