/*
 * Holds a binding and one navigation request; each invoke suspends until navigateSuspending
 * returns for that same request, yielding Unit.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation

private class NavigateSuspendingLambda(
  private val binding: BackendProjectViewPaneBinding,
  private val navigationRequest: RdProjectViewNavigation,
) {
  suspend operator fun invoke() {
    binding.navigateSuspending(navigationRequest)
  }
}
