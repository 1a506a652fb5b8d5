/*
 * Holds a binding and path string; invoking it awaits expandByPathSuspending and returns its Int.
 */
package com.jetbrains.rdserver.projectView

private class ExpandByPathSuspendingLambda(
  private val binding: BackendProjectViewPaneBinding,
  private val path: String,
) {
  suspend operator fun invoke(): Int {
    return binding.expandByPathSuspending(path)
  }
}
