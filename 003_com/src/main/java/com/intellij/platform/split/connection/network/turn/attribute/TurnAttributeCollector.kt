package com.intellij.platform.split.connection.network.turn.attribute

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.attribute.XorRelayedAddressAttribute
import org.ice4j.message.Message

/** Reads the attributes of TURN/STUN responses. */
object TurnAttributeCollector {
  /** The address the server saw the request come from (XOR-MAPPED-ADDRESS). */
  fun getMappedAddress(message: Message): TransportAddress {
    val attribute = message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute
                    ?: throw TurnError("no mapped address in the response")
    return attribute.getAddress(message.transactionID)
  }

  /** The relayed address of an allocation (XOR-RELAYED-ADDRESS), or null when the response has none. */
  fun getRelayedAddress(message: Message): TransportAddress? =
    (message.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? XorRelayedAddressAttribute)?.getAddress(message.transactionID)

  /** The allocation lifetime in seconds the server granted, or null when the response has none. */
  fun getLifetimeSeconds(message: Message): Int? = (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime

  /** The error code of an error response, or null. */
  fun getErrorCode(message: Message): Int? = (message.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.errorCode?.code
}
