// Stand-in for the rd UI helpers: the chain of a component and its parents up to the root.
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component

fun Component.pathToRoot(): Sequence<Component> = generateSequence(this) { it.parent }
