// Stand-in for the rd UI DSL: builders of protocol controls.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeLabel

fun label(text: String): BeLabel = BeLabel(text)
