// Stand-in for the host platform's cancellation signal of a running process (com.intellij.openapi.progress).
package com.intellij.openapi.progress

open class ProcessCanceledException(cause: Throwable? = null) : RuntimeException(cause)
