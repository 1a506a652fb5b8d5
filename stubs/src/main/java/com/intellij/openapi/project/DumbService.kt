// Stand-in for the host platform's dumb mode service: while indexes are being built (dumb mode), only dumb-aware
// things may run.
package com.intellij.openapi.project

class DumbService(private val project: Project) {
  @Volatile var isDumb: Boolean = false

  /** True when [obj] may run now: always outside dumb mode, and in it only when it is dumb-aware. */
  fun isUsableInCurrentContext(obj: Any?): Boolean = !isDumb || obj is DumbAware

  companion object {
    @JvmStatic fun getInstance(project: Project): DumbService = project.getService(DumbService::class.java)
  }
}
