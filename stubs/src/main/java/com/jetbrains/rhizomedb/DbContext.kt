// Stand-in for the rhizomedb database: the database bound to the current thread.
package com.jetbrains.rhizomedb

import fleet.kernel.DB

object DbContext {
  private val bound = ThreadLocal<DB?>()

  fun isBound(): Boolean = bound.get() != null
  fun current(): DB = bound.get() ?: error("no database bound to this thread")
  fun <T> bind(db: DB, action: () -> T): T {
    val old = bound.get()
    bound.set(db)
    try { return action() } finally { bound.set(old) }
  }
}
