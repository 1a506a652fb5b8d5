package com.jetbrains.rdserver.startup

import com.intellij.platform.split.connection.wire.WireConnection
import com.jetbrains.rdserver.approval.ConnectionApprover
import com.jetbrains.rdserver.approval.ConnectionStatus
import java.util.concurrent.CompletableFuture

/** Decides about incoming connections; each pending request is followed by a [ConnectionApprover]. */
interface ApprovalHost {
  /** Asks the host's user (when the settings want it) and completes [state] with the decision. */
  fun askForConfirmationIfNeeded(peerName: String, request: ConnectionRequest, wire: WireConnection,
                                 state: CompletableFuture<ConnectionStatus>)

  /** Called when [approver]'s connection has ended. */
  fun onApproverTerminated(approver: ConnectionApprover)

  /** Takes over a connected client's protocol (its scheduler runs the protocol's work, on the EDT when [useEdt]). */
  fun handleConnection(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, protocol: com.jetbrains.rd.framework.IProtocol,
                       scheduler: com.jetbrains.rd.util.reactive.IScheduler, useEdt: Boolean)
}
