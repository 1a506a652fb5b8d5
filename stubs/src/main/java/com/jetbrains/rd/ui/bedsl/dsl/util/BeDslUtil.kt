// Stand-in for the rd UI DSL helpers: margins and the default control size.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeDefault
import com.jetbrains.ide.model.uiautomation.BeMargin

object BeMarginsBuilder {
  @JvmStatic fun margin(left: Int, top: Int, right: Int, bottom: Int): BeMargin = BeMargin(left, top, right, bottom)
}

object BeControlSizes {
  @JvmStatic val defaultSize: BeControlSize = BeControlSizeDefault
}
