// Stand-in for the host platform: starts a coroutine in the background that is cancelled when the lifetime ends.
package com.intellij.openapi.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun Lifetime.launchBackground(action: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(block = action)
