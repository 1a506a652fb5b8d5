/*
 * Each request goes out through exchange, which encodes it with a shared stack and sends it to the
 * server over the socket wrapper. The handler registered in init takes every datagram from that
 * server address, decodes it and completes the waiting deferred, looked up by the hex form of its
 * transaction id. The pending map is the only link between sender and handler.
 * activeAllocationOrNull links allocate to refreshAllocation, so an allocation must succeed before
 * any refresh.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.CreatePermissionRequest
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.net.InetSocketAddress
import java.util.HexFormat
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * A client of one TURN server over [socket]: it allocates a relayed address, refreshes it, binds peers to channels
 * and opens permissions for peers. Each request waits for the server's answer with the same transaction id.
 */
class TurnClient(
  lifetime: Lifetime,
  val socket: TurnSocket,
  private val server: InetSocketAddress,
  private val requestTimeout: Duration = 5.seconds,
) {
  val isKeepAliveThreadRunning: AtomicBoolean = AtomicBoolean(false)

  /**
   * Set by allocate; refreshAllocation fails while it is null.
   */
  @Volatile
  var activeAllocationOrNull: TurnAllocation? = null
    private set

  private val pending = ConcurrentHashMap<String, CompletableDeferred<Message>>()

  init {
    // The handler is registered once for the client's lifetime, and only for the server's address.
    // An answer nobody waits for, such as one that arrives after its timeout, finds no pending
    // entry and is dropped.
    socket.wrapper.adviseOnSpecificAddressPackets(lifetime, server) { bytes ->
      val message = try {
        Message.decode(bytes, 0, bytes.size)
      }
      catch (e: StunException) {
        // channel data of the relayed traffic, not an answer
        return@adviseOnSpecificAddressPackets
      }
      pending[key(message.transactionID)]?.complete(message)
    }
  }

  /** Allocates a relayed UDP address that lasts while [lifetime] lasts and the allocation is refreshed. */
  suspend fun allocate(lifetime: Lifetime): TurnAllocation {
    val response = exchange(TurnRequestCreator.create("Allocate") { MessageFactory.createAllocateRequest(UDP, false) }, "Allocate")
    val allocationLifetime = lifetime.createNested()
    val allocation = TurnAllocation(TurnAttributeCollector.getRelayedAddress(response), allocationLifetime,
                                    TurnAttributeCollector.getLifetimeSeconds(response) ?: DEFAULT_LIFETIME_SECONDS)
    activeAllocationOrNull = allocation
    // The identity check stops an older allocation's end from clearing a newer one.
    allocationLifetime.onTermination { if (activeAllocationOrNull === allocation) activeAllocationOrNull = null }
    return allocation
  }

  suspend fun refreshAllocation() {
    val allocation = activeAllocationOrNull ?: throw TurnError("Refresh: no allocation")
    // Asks for the lifetime last granted, and keeps that value when the answer names none; with
    // 600 seconds the next refresh falls due 300 seconds later.
    val requested = allocation.grantedLifetimeSeconds
    val response = exchange(TurnRequestCreator.create("Refresh") { MessageFactory.createRefreshRequest(requested) }, "Refresh")
    allocation.refreshed(TurnAttributeCollector.getLifetimeSeconds(response) ?: requested)
  }

  suspend fun channelBind(channelNumber: Char, peerAddress: TransportAddress) {
    val transactionId = TransactionID.createNewTransactionID().bytes
    exchange(TurnRequestCreator.create("ChannelBind") {
      MessageFactory.createChannelBindRequest(channelNumber, peerAddress, transactionId)
    }, "ChannelBind")
    // A channel already in the map keeps its peer entry and only has its bind time reset.
    socket.peersByChannel.getOrPut(channelNumber) { TurnPeer(channelNumber, peerAddress) }.bound()
  }

  suspend fun updatePeerPermissions(peerAddress: TransportAddress) {
    exchange(CreatePermissionRequest(peerAddress).toRequest(), "CreatePermission")
  }

  private suspend fun exchange(request: Request, name: String): Message {
    val key = key(request.transactionID)
    val answer = CompletableDeferred<Message>()
    // Registered before sending, so an answer that arrives before await still completes it.
    pending[key] = answer
    try {
      socket.wrapper.send(request.encode(stunStack), server)
      val response = withTimeoutOrNull(requestTimeout) { answer.await() }
                     ?: throw TurnError("$name: no answer from $server in $requestTimeout")
      if (Message.isErrorResponseType(response.messageType)) {
        throw TurnError("$name: error ${TurnAttributeCollector.getErrorCode(response)} from $server")
      }
      return response
    }
    finally {
      // Runs on success, timeout, error answer and cancellation alike, so the map holds only
      // requests still in flight.
      pending.remove(key)
    }
  }

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)

    private const val UDP: Byte = 17
    private const val DEFAULT_LIFETIME_SECONDS = 600

    private val stunStack by lazy { StunStack() }

    /**
     * Byte arrays compare by identity, so the map is keyed by hex text: the bytes 0x0A, 0xFF give
     * "0aff".
     */
    private fun key(transactionId: ByteArray): String = HexFormat.of().formatHex(transactionId)
  }
}
