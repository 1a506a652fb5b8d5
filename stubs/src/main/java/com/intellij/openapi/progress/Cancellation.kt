// Stand-in for the host platform's cancellation: sections of the current thread in which cancellation is not checked.
package com.intellij.openapi.progress

import com.intellij.openapi.application.AccessToken

object Cancellation {
  private val nonCancelableDepth = ThreadLocal.withInitial { 0 }

  /** True inside a non-cancelable section of this thread. */
  @JvmStatic fun isInNonCancelableSection(): Boolean = nonCancelableDepth.get() > 0

  /** Enters a non-cancelable section; closing the token leaves it. */
  @JvmStatic fun withNonCancelableSection(): AccessToken {
    nonCancelableDepth.set(nonCancelableDepth.get() + 1)
    return object : AccessToken() {
      override fun finish() = nonCancelableDepth.set(nonCancelableDepth.get() - 1)
    }
  }
}
