// Stand-in for the host platform's SSH connection service (an application service): it keeps the factory of the
// connector to the user's SSH agent, with the agent's description, when one is set up.
package com.intellij.ssh

import com.intellij.openapi.application.ApplicationManager
import com.jcraft.jsch.agentproxy.Connector
import java.util.concurrent.atomic.AtomicReference

class SshConnectionService {
  val agentProxyConnectorFactory: AtomicReference<Pair<Connector, String>?> = AtomicReference(null)

  companion object {
    @JvmStatic fun getInstance(): SshConnectionService = ApplicationManager.getApplication().getService(SshConnectionService::class.java)
  }
}
