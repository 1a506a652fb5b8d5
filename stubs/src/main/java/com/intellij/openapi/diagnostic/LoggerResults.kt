// Stand-in for the host platform's logger helpers over kotlin.Result.
package com.intellij.openapi.diagnostic

fun <T> Result<T>.getOrLogException(logger: Logger): T? =
  onFailure { logger.error(it) }.getOrNull()
