/*
 * Turns the host's decline reason into localized text for the guest by choosing one bundle key per
 * reason.
 */
package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** The message that tells a guest why the host declined the connection. */
class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  fun text(): String = PlatformFrontendSplitBundle.message(
    when (reason) {
      ConnectionDeclineReason.UserDeclined -> "connection.declined.by.user"
      ConnectionDeclineReason.GuestLimitReached -> "connection.declined.guest.limit"
      ConnectionDeclineReason.OtherControllerLaunched -> "connection.declined.other.controller"
      ConnectionDeclineReason.HostExit -> "connection.declined.host.exit"
    })
}
