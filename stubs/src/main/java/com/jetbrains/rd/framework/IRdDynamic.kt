// Stand-in for the host platform's reactive protocol framework (com.jetbrains.rd.framework): an entity with a place in the protocol tree.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.string.RName

interface IRdDynamic {
  val location: RName
}
