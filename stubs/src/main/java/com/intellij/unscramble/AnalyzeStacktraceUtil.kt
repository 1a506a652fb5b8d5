// Stand-in for the host platform's stack trace analysis: the stack trace filters a project registers
// (<analyzeStacktraceFilter implementation="..."/>).
package com.intellij.unscramble

import com.intellij.execution.filters.Filter
import com.intellij.openapi.extensions.ProjectExtensionPointName

object AnalyzeStacktraceUtil {
  @JvmField val EP_NAME: ProjectExtensionPointName<Filter> = ProjectExtensionPointName("analyzeStacktraceFilter")
}
