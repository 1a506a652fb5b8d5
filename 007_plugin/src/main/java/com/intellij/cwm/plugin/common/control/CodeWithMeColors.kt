package com.intellij.cwm.plugin.common.control

import kotlin.math.abs

object CodeWithMeColors {
  /** How many user colours there are to hand out. */
  const val COLOR_BUCKETS_COUNT: Int = 8

  /**
   * The colour bucket for a new user: the one the user's name points at, or the next free one after it
   * when that is taken by another user; when all are taken, the one the name points at.
   */
  @JvmStatic
  fun calculateColorBucketForUser(userName: String, occupiedColorBuckets: List<Int>): Int {
    val preferred = abs(userName.hashCode() % COLOR_BUCKETS_COUNT)
    for (shift in 0 until COLOR_BUCKETS_COUNT) {
      val bucket = (preferred + shift) % COLOR_BUCKETS_COUNT
      if (bucket !in occupiedColorBuckets) return bucket
    }
    return preferred
  }
}
