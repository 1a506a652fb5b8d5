package com.jetbrains.rdserver.document

import com.jetbrains.rdserver.actions.ActionTimestamp

object BackendDocumentHost {
  /** The timestamps of the action being performed for a client, while one is performed. */
  @Volatile
  internal var currentActionTimestamps: Array<ActionTimestamp>? = null

  fun actionTimestamps(): Array<ActionTimestamp>? = currentActionTimestamps
}
