// Stand-in for the host platform's write-intent read action (the stand-in host has no read/write lock: runs it).
package com.intellij.openapi.application

fun <T> writeIntentReadAction(action: () -> T): T = action()
