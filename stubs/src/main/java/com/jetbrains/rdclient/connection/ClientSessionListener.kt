// Stand-in for the host platform's frontend listener of client sessions.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  /** An application session of the client started; [lifetime] lasts as long as it does. */
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}
}
