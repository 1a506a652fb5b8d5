package com.intellij.cwm.licensing

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** The licence entries [LicenseChecker] looks up; the checks run only while no update of the list is under way. */
object LicenseEntries {
  private val entries = CopyOnWriteArrayList<String>()
  private val updating = AtomicInteger()

  @JvmStatic
  fun getEntries(): List<String> = entries.toList()

  @JvmStatic
  fun setEntries(newEntries: List<String>) {
    updating.incrementAndGet()
    try {
      entries.clear()
      entries.addAll(newEntries)
    } finally {
      updating.decrementAndGet()
    }
  }

  /** Updates under way; 0 when the list is settled. */
  @JvmStatic
  fun entryCount(): Int = updating.get()
}
