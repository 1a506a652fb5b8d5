// Stand-in for the host platform's file-level logger: the logger named after the calling file's class.
package com.intellij.openapi.diagnostic

@Suppress("NOTHING_TO_INLINE")
inline fun fileLogger(): Logger = Logger.getInstance(java.lang.invoke.MethodHandles.lookup().lookupClass())
