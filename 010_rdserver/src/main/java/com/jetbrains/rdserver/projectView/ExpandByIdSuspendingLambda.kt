/*
 * Holds a binding and numeric id; invoking it awaits expandByIdSuspending and returns Unit.
 */
package com.jetbrains.rdserver.projectView

private class ExpandByIdSuspendingLambda(
  private val binding: BackendProjectViewPaneBinding,
  private val id: Int,
) {
  suspend operator fun invoke() {
    binding.expandByIdSuspending(id)
  }
}
