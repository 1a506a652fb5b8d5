package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

/** Makes the quick documentation targets of a project's editors; each new request ends the previous one. */
class ThinClientEditorDocumentationTargetProvider(val project: Project, parentLifetime: Lifetime) {
  private val lifetimes = SequentialLifetimes(parentLifetime)

  /** The lifetime of the next documentation session. */
  val nextLifetime: Lifetime get() = lifetimes.next().lifetime
}
