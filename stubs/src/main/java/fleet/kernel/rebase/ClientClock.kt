// Stand-in for fleet's kernel (fleet.kernel.rebase): the clock of the client's database.
package fleet.kernel.rebase

import fleet.kernel.DB
import fleet.util.CompressedVectorClock

class VectorClock(val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock)
}

val DB.clientClock: VectorClock? get() = if (clock.isEmpty()) null else VectorClock(clock)
