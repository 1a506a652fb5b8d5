// Stand-in for the rd platform's change scope: collects the patch items pushed while a request runs.
package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatchItem
import java.util.concurrent.CopyOnWriteArrayList

open class ChangeScope {
  private val items = CopyOnWriteArrayList<RdPatchItem>()
  val changes: List<RdPatchItem> get() = items.toList()

  fun pushChange(item: RdPatchItem) { items += item }
  fun clear() = items.clear()
}
