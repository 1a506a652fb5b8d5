package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/**
 * SSH agent forwarding settings (an application service): whether forwarding is on, the user's last choice in the
 * request dialog, and the parameters approved for the current session.
 */
class SshAgentForwardingSettings {
  @Volatile var forwardingEnabled: Boolean = true
    set(value) {
      if (field == value) return
      field = value
      ApplicationManager.getApplication().messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledChanged(value)
    }

  @Volatile var lastDialogAuthState: AuthDialogState? = null
    private set

  /** The parameters approved for the whole session, if any. */
  @Volatile var connectionParams: ConnectionParams? = null
    private set

  fun setLastDialogAuthState(state: AuthDialogState) { lastDialogAuthState = state }

  fun setCurrentSessionParams(params: ConnectionParams) { connectionParams = params.copy() }

  companion object {
    @JvmStatic
    fun getInstance(): SshAgentForwardingSettings = ApplicationManager.getApplication().getService(SshAgentForwardingSettings::class.java)
  }
}
