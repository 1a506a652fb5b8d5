/*
 * Declares an extension contract that compares a requested ActionTimestampSet with the actual one
 * for a client session and action; implementations are looked up through EP.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Validate a requested [ActionTimestampSet] against the actual one.
 */
interface BackendActionTimestampValidator {
  /**
   * The result type is nullable, so an implementation may return null.
   */
  fun validate(session: ClientAppSession,
               actionId: String,
               requestSet: ActionTimestampSet,
               actualSet: ActionTimestampSet): TimestampUpgradeResult?

  companion object {
    val EP = ExtensionPointName<BackendActionTimestampValidator>("")
  }
}
