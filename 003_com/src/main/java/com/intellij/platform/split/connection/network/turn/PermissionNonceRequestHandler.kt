package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.message.request.CreatePermissionRequest
import org.ice4j.message.Message

private class PermissionNonceRequestHandler(
    private val client: TurnClient,
    private val request: CreatePermissionRequest,
) {
    // Updates the peer permissions for the request's peer address, then passes the message through unchanged.
    suspend operator fun invoke(message: Message): Message {
        client.updatePeerPermissions(request.transportPeerAddress)
        return message
    }
}
