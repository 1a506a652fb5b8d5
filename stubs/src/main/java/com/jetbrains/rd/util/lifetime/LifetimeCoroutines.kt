// Stand-in for the host platform's reactive framework (coroutine bridge of lifetimes).
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** A scope that is cancelled when the lifetime ends. */
val Lifetime.coroutineScope: CoroutineScope
  get() {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    onTermination { scope.cancel() }
    return scope
  }
