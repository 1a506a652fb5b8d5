package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.TransportAddress
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.TransactionID

/** A TURN CreatePermission request that lets datagrams of [transportPeerAddress] through the allocation. */
class CreatePermissionRequest(val transportPeerAddress: TransportAddress) {
  fun toRequest(): Request = TurnRequestCreator.create("CreatePermission") {
    MessageFactory.createCreatePermissionRequest(transportPeerAddress, TransactionID.createNewTransactionID().bytes)
  }
}
