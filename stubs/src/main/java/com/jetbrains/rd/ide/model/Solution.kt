// Stand-in for the rd protocol model of the solution (the project as a client sees it).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property

class Solution(val projectId: RdProjectId?) {
  val isLoaded: Property<Boolean> = Property(false)
}
