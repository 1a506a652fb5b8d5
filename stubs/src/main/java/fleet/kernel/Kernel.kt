// Stand-in for fleet's kernel (fleet.kernel): the database of the current context, its transactor, and waiting for a clock.
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class TimedOutWaitingForClockException(message: String) : RuntimeException(message)

/** The component that applies changes to the database; it sits in the coroutine context. */
class Transactor : AbstractCoroutineContextElement(Transactor) {
  /** The clock of the changes already applied here. */
  @Volatile var appliedClock: Map<String, Long> = emptyMap()

  companion object Key : CoroutineContext.Key<Transactor>
}

/** A snapshot of the database bound to the current thread. */
class DB(val clock: Map<String, Long>)

fun db(): DB = DbContext.current()

/** Waits until every replica's changes named by the clock are applied; there is no replication here, so it returns at once. */
suspend fun CompressedVectorClock.await() {}
