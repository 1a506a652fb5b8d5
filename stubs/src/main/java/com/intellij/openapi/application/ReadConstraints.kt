// Stand-in for the host platform's constrained read actions: a read action that runs once its constraints hold
// (here: the project's documents are committed, which the stand-in PSI always is after a commit).
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager

abstract class ReadConstraint {
  /** Brings the constraint about before the read action runs. */
  abstract fun schedule()

  companion object {
    @JvmStatic fun withDocumentsCommitted(project: Project): ReadConstraint = object : ReadConstraint() {
      override fun schedule() = PsiDocumentManager.getInstance(project).commitAllDocuments()
    }
  }
}

/** Runs [action] as a read action once every constraint holds. */
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  constraints.forEach { it.schedule() }
  return ApplicationManager.getApplication().runReadAction(action)
}
