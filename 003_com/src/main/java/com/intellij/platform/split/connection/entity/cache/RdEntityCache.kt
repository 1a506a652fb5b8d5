/*
 * Counts the bytes sent and received over a connection, always as totals and, in per-entity mode,
 * also per id, with each id's traffic also added to a counter registered for it or its nearest
 * registered ancestor. `register` keeps live wireables by id so that their locations can be
 * reported. `getOrCreateStats` places counters in an immutable map that is replaced by
 * compare-and-set. `findStats` fills that map lazily by walking the parent chain of the entity the
 * protocol resolves. A task scheduled in `init` refreshes the speeds of all counters every second
 * until the constructor's lifetime ends.
 */
package com.intellij.platform.split.connection.entity.cache

import com.intellij.platform.split.connection.core.ConnectionProtocol
import com.intellij.platform.split.connection.stats.TrafficCounter
import com.intellij.util.SystemProperties
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.protocol.DelegatedRdWireable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class RdEntityCache(lifetime: Lifetime, private val protocol: ConnectionProtocol) : EntityCache {

  /**
   * Holds only entities whose registration lifetime is still alive, because `register` removes
   * each one when that lifetime terminates.
   */
  private val wireables = ConcurrentHashMap<RdId, IRdWireable>()

  override val totals = TrafficCounter()

  /**
   * The initial mode comes from a boolean system property that defaults to false, which gives
   * Simple.
   */
  private var mode: StatsMode =
    if (SystemProperties.getBooleanProperty(decodeString(1884732008, 1884746964, 1884721774), false)) StatsMode.PerEntity
    else StatsMode.Simple

  private val stats = ConcurrentHashMap<RdId, TrafficCounter>()
  private val locations = ConcurrentHashMap<RdId, String>()

  /**
   * Maps an id to the counter its traffic is charged to, whether its own or an ancestor's; an
   * empty Optional caches a lookup that found no counter.
   */
  private val pendingStats = AtomicReference<Map<RdId, Optional<TrafficCounter>>>(mapOf())

  init {
    // The first refresh runs at once and later ones run one second apart; `cancel(false)` lets a
    // refresh already running finish.
    val task = AppExecutorUtil.getAppScheduledExecutorService().scheduleWithFixedDelay({ refreshStats() }, 0, 1, TimeUnit.SECONDS)
    lifetime.onTermination { task.cancel(false) }
  }

  override fun getMode(): StatsMode = mode

  /**
   * Switching mode discards all per-entity data, including counters from `getOrCreateStats`.
   * Locations are rebuilt for entities registered earlier, because `register` records none in
   * Simple mode.
   */
  override fun setMode(value: StatsMode) {
    if (mode == value) return
    mode = value

    stats.clear()
    pendingStats.set(mapOf())
    locations.clear()

    if (value == StatsMode.PerEntity) {
      for ((id, wire) in wireables.entries) {
        locations[id] = wire.location.toString()
      }
    }
  }

  override fun getStats(rdId: Long): TrafficCounter? = stats[RdId(rdId)]

  /**
   * If the id already has a counter, it is returned and the freshly made one is dropped. Otherwise
   * the map is rebuilt and swapped in, and the loop retries whenever another thread changed it
   * first.
   */
  override fun getOrCreateStats(rdId: Long): TrafficCounter {
    val counter = TrafficCounter()
    while (true) {
      val cacheData = pendingStats.get()
      cacheData[RdId(rdId)]?.orElse(null)?.let { return it }
      // Cached misses are dropped so that they get looked up again
      val newData = cacheData.filterValues { it.isPresent } + (RdId(rdId) to Optional.of(counter))
      if (pendingStats.compareAndSet(cacheData, newData)) {
        return counter
      }
    }
  }

  override fun getStatIds() = stats.keys.toTypedArray()

  override fun getLocation(rdId: Long) = locations[RdId(rdId)]

  override fun recordSent(id: Long, numBytes: Long) {
    totals.addWrittenBytes(numBytes)

    // In Simple mode only the totals grow, so `stats` stays empty and no parent lookup is made.
    if (mode == StatsMode.Simple) return

    // Every id that carries traffic gets its own lazily created counter, separate from the one
    // `findStats` attributes it to.
    stats.getOrPut(RdId(id)) { TrafficCounter() }.addWrittenBytes(numBytes)

    findStats(id)?.addWrittenBytes(numBytes)
  }

  override fun recordReceived(id: Long, numBytes: Long) {
    totals.addReadBytes(numBytes)

    if (mode == StatsMode.Simple) return

    stats.getOrPut(RdId(id)) { TrafficCounter() }.addReadBytes(numBytes)

    findStats(id)?.addReadBytes(numBytes)
  }

  override fun register(lifetime: Lifetime, entity: IRdWireable) {
    // An entity whose lifetime has already ended is neither stored nor given a removal callback.
    if (!lifetime.isAlive) return

    val rdid = entity.rdid
    wireables[rdid] = entity
    lifetime.onTermination { wireables.remove(rdid) }

    if (mode == StatsMode.Simple) return
    // The location is not removed when the lifetime ends, so it can outlive the entry in
    // `wireables`.
    locations[rdid] = entity.location.toString()
  }

  /**
   * Checks the cached entry first. If there is none, it climbs the parents and copies the first
   * ancestor's entry, which may be an empty Optional, under this id. A lost compare-and-set
   * restarts the whole lookup against the newer map.
   */
  private fun findStats(rdId: Long): TrafficCounter? {
    val cacheData = pendingStats.get()

    cacheData[RdId(rdId)]?.let {
      return it.orElse(null)
    }

    // The walk stops when an entity is not resolvable or not bindable, or when it has no parent.
    var entity = protocol.tryGetById(RdId(rdId)).asBindable()
    while (entity != null) {
      val stats = cacheData[entity.rdid]
      if (stats != null) {
        val newData = cacheData + (RdId(rdId) to stats)
        if (pendingStats.compareAndSet(cacheData, newData)) {
          return stats.orElse(null)
        }
        else {
          // Race condition, just do everything from the start
          return findStats(rdId)
        }
      }

      entity = entity.parent.asBindable()
    }

    // The miss is cached so that later traffic for this id skips the walk. If the swap fails,
    // nothing is cached and the next call walks again.
    pendingStats.compareAndSet(cacheData, cacheData + (RdId(rdId) to Optional.empty()))
    return null
  }

  /**
   * Unwraps a delegating wireable to its delegate. Any other non-bindable value, or null, yields
   * null.
   */
  private fun IRdDynamic?.asBindable(): RdBindableBase? =
    if (this is DelegatedRdWireable) delegate as? RdBindableBase else this as? RdBindableBase

  private fun refreshStats() {
    totals.updateSpeeds()

    for (counter in stats.values) {
      counter.updateSpeeds()
    }

    val cache = pendingStats.get()

    // Many ids can share one ancestor's counter, so the set makes each counter update once per
    // tick.
    for (counter in cache.values.mapNotNull { it.orElse(null) }.toSet()) {
      counter.updateSpeeds()
    }
  }

  // Strings are stored encoded and decoded on first use
  private companion object {
    private val SEGMENT_KEYS = intArrayOf(32, 18, 27, 83, 54, 107, 98)

    private val SHIFT_TABLE = intArrayOf(
      135, 82, 182, 250, 222, 126, 184, 146, 64, 171, 61, 43, 148, 100, 21, 128,
      47, 242, 66, 155, 133, 238, 138, 214, 54, 244, 141, 28, 203, 11, 114, 136,
      255, 245, 199, 15, 72, 91, 252, 60, 201, 13, 62, 90, 74, 93, 18, 221,
      120, 102, 42, 164, 176, 157, 7, 173, 150, 119, 83, 228, 212, 156, 34, 22,
      180, 190, 195, 185, 27, 159, 94, 122, 31, 172, 235, 254, 17, 167, 175, 121,
      227, 108, 170, 220, 226, 218, 161, 97, 67, 208, 142, 56, 104, 55, 23, 113,
      9, 45, 103, 49, 110, 234, 210, 101, 239, 112, 32, 140, 174, 48, 153, 19,
      224, 84, 124, 36, 117, 125, 225, 37, 247, 243, 132, 50, 191, 197, 118, 205,
      58, 129, 57, 166, 79, 14, 96, 231, 59, 85, 16, 51, 177, 181, 76, 209,
      52, 237, 10, 134, 65, 188, 216, 139, 1, 168, 111, 5, 192, 68, 251, 109,
      154, 89, 169, 75, 219, 86, 70, 88, 198, 38, 151, 46, 240, 248, 78, 8,
      63, 230, 183, 130, 143, 236, 160, 196, 29, 193, 131, 223, 4, 189, 233, 33,
      215, 71, 24, 73, 3, 81, 39, 20, 202, 200, 178, 144, 25, 77, 213, 95,
      105, 40, 99, 69, 187, 115, 147, 229, 207, 217, 163, 6, 249, 137, 87, 246,
      206, 26, 232, 116, 0, 98, 44, 92, 179, 149, 80, 241, 165, 12, 162, 186,
      53, 253, 152, 30, 204, 127, 107, 211, 158, 123, 41, 194, 2, 35, 145, 106
    )

    private val encodedStrings: Array<String?> = unpackStrings(arrayOf("" to 79, "" to 49))
    private val decodedStrings = arrayOfNulls<String>(7)

    /**
     * Each blob is split into segments. The first segment is 8 chars, and each later one is
     * preceded by a char whose code gives its length, for example code 5 followed by 5 chars.
     * Every char is XORed with the blob seed and a key picked by its position in the segment
     * modulo 7, and the segments are stored in order.
     */
    private fun unpackStrings(blobs: Array<Pair<String, Int>>): Array<String?> {
      val result = arrayOfNulls<String>(7)
      var count = 0
      for ((blob, seed) in blobs) {
        var length = 8
        var pos = 0
        while (true) {
          val chars = blob.substring(pos, pos + length).toCharArray()
          for (k in chars.indices) {
            chars[k] = (chars[k].code xor (seed xor SEGMENT_KEYS[k % 7])).toChar()
          }
          result[count++] = String(chars).intern()
          pos += length
          if (pos >= blob.length) break
          // Each following segment is prefixed with its length
          length = blob[pos].code
          pos++
        }
      }
      return result
    }

    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // The selector and key together choose a slot in both arrays, and a decoded slot is returned
      // from the cache on later calls.
      val index = (selector xor key xor 0x2804) and 0xffff
      decodedStrings[index]?.let { return it }

      val chars = encodedStrings[index]!!.toCharArray()
      // The low and high bytes of `seed xor key` each have the same shift subtracted, wrapping
      // into 0..255; for example, 10 minus 30 becomes 236.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256

      for (k in chars.indices) {
        if (k % 2 == 0) {
          chars[k] = (chars[k].code xor evenKey).toChar()
          // After each char, its key is rotated right by 3 bits within a byte and mixed with the
          // decoded char, so every char depends on those before it at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
        }
        else {
          chars[k] = (chars[k].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
        }
      }

      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
