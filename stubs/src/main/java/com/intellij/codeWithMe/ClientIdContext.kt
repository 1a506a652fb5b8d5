// Stand-in for the host platform's client id coroutine element: code in the context runs for that client.
package com.intellij.codeWithMe

import kotlin.coroutines.CoroutineContext

fun ClientId.asContextElement(): CoroutineContext = this
