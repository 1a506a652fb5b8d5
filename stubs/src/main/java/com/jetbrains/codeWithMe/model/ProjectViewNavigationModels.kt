// Stand-in for the protocol's generated project view navigation request: the node to navigate to, by its id.
package com.jetbrains.codeWithMe.model

data class RdProjectViewNavigation(val nodeId: Int, val requestFocus: Boolean)
