// Stand-in for the host platform's ApplicationEx: an exit that also hands the process its exit code.
package com.intellij.openapi.application.ex

interface ApplicationEx {
  /** Ends the application; the launcher then stops the process with [exitCode]. */
  fun exit(flags: Int, exitCode: Int)

  companion object {
    /** Flag of [exit]: save settings first (the stand-in host keeps none). */
    const val SAVE: Int = 1
  }
}
