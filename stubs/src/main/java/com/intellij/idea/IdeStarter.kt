// Stand-in for the host platform's default starter, which opens the IDE frame; this host has no frame to open.
package com.intellij.idea

import com.intellij.openapi.application.ModernApplicationStarter

open class IdeStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false
  override suspend fun start(args: List<String>) {
    System.err.println("IdeStarter: no IDE frame in the stand-in host; arguments $args")
  }
}
