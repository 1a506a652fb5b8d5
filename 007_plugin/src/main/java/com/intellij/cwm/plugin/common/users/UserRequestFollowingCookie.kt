package com.intellij.cwm.plugin.common.users

/**
 * Marks following requests this side sends itself: while [using] runs, [isLocalChange] is true on this thread, so
 * the handlers of the model's request signals leave alone what this side fired.
 */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean get() = local.get()

  fun <T> using(action: () -> T): T {
    val old = local.get()
    local.set(true)
    try {
      return action()
    }
    finally {
      local.set(old)
    }
  }
}
