/*
 * Decides which of several incoming wire connections for one connection request is granted, and
 * with what result. Each `approve` call records its wire, marks the first permitted wire as the
 * preferred one, and asks the host for confirmation once. It returns a future that resolves when a
 * single wire and state are chosen. The confirmation state from the host feeds `handleState`,
 * which completes the shared result future. The chosen wire's connection-state flow then keeps the
 * approver alive until a non-connecting event ends its lifetime and the host is notified.
 */
package com.jetbrains.rdserver.approval

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.wire.ApprovalResult
import com.intellij.platform.split.connection.wire.ClosingStates
import com.intellij.platform.split.connection.wire.ConnectionEvent
import com.intellij.platform.split.connection.wire.ConnectionStates
import com.intellij.platform.split.connection.wire.WireConnection
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.startup.ApprovalHost
import com.jetbrains.rdserver.startup.ConnectionRequest
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

class ConnectionApprover(
  val host: ApprovalHost,
  val request: ConnectionRequest,
  private val syncStartup: Boolean
) {
  /**
   * Ends the approver's lifetime; terminating it, whether through `cancel` or a connection event,
   * runs `notifyHost` through the termination callback registered in `init`.
   */
  private val lifetimeDef = LifetimeDefinition()
  val peerName : String = request.peerName
  val sessionId : String = request.sessionId

  /**
   * Completed by the host with the confirmation outcome. It is handed to the host only inside
   * `requestConfirmation`, after at least one wire is in `wires`.
   */
  private val stateFuture = CompletableFuture<ConnectionStatus>()
  /**
   * Holds the chosen wire and state; only the first `complete` call takes effect, and every future
   * returned by `approve` derives from it.
   */
  private val resultFuture = CompletableFuture<Pair<WireConnection?, ConnectionStatus?>>()
  private val wires = ArrayList<WireConnection>()
  /**
   * Ensures the host is asked for confirmation at most once, however many wires arrive.
   */
  private val askState = AtomicBoolean()

  /**
   * First wire whose settings mark it as permitted; it is set at most once, because `approve`
   * checks for null first.
   */
  private var portion: WireConnection? = null

  fun cancel() {
    lifetimeDef.terminate()
  }

  /**
   * Picks the preferred wire, or else the earliest recorded one, and pairs it with the reported
   * state as the final result; later calls return early once a result exists.
   */
  private fun onStateReported(reportedState: ConnectionStatus) {
    val stringKey = 81867259540269L
    if (resultFuture.isDone) return
    // `first()` cannot hit an empty list here, since a state can only be reported after `approve`
    // has added a wire.
    val portionSnapshot = portion ?: wires.first()

    // The message lambda is built only when debug logging is enabled.
    LOG.debug {
      decrypt(-887868180 + -(-31670).toChar().code, 887868180 + 28953, stringKey.toInt()) + portionSnapshot.name +
        decrypt(-887868180 + -(-31671).toChar().code, 887868180 + 32661, stringKey.toInt()) + peerName
    }
    resultFuture.complete(portionSnapshot to reportedState)
  }

  private fun requestConfirmation(request: ConnectionRequest, wire: WireConnection) {
    // Only the caller that flips the flag from false to true reaches the host; concurrent or later
    // wires skip the request.
    if (!askState.compareAndSet(false, true)) return
    host.askForConfirmationIfNeeded(peerName, request, wire, stateFuture)
  }

  /**
   * A missing metadata or settings object counts as not permitted.
   */
  private fun isPermitted(wire: WireConnection): Boolean = wire.metadata?.settings?.isPermitted ?: false

  fun approve(wire: WireConnection, request: ConnectionRequest): CompletableFuture<ApprovalResult> {
    val stringKey = 74290101262436L
    // Runs before the wire is added, so a permitted wire arriving after the state is known can
    // still take over during the delay in `handleState`.
    if (isPermitted(wire) && portion == null) {
      LOG.debug {
        decrypt(-51903720 + -(-22743).toChar().code, 51903720 + (-7095).toChar().code, stringKey.toInt()) + wire.name +
          decrypt(-51903720 + -(-22742).toChar().code, 51903720 + (-17539).toChar().code, stringKey.toInt())
      }
      portion = wire
      // If the state already arrived while no permitted wire existed, this wire settles the result
      // at once instead of waiting for the delayed fallback.
      if (stateFuture.isDone) {
        LOG.debug {
          decrypt(-51903720 + -(-22729).toChar().code, -51903720 + -(-345).toChar().code, stringKey.toInt()) + stateFuture.get()
        }
        onStateReported(stateFuture.get())
      }
    }

    synchronized(wires) {
      wires += wire
    }

    LOG.debug {
      decrypt(-51903720 + -(-22731).toChar().code, -51903720 + -(-5655).toChar().code, stringKey.toInt()) + wire.name +
        decrypt(-51903720 + -(-22730).toChar().code, 51903720 + (-10649).toChar().code, stringKey.toInt()) + peerName
    }
    requestConfirmation(request, wire)

    // The granted wire (or any wire when none was granted) gets the result matching the state; all others are declined
    return resultFuture.handle { (resultWire, resultState), _ ->
      val stringKey = 123135510896463L
      LOG.debug {
        decrypt(1201518690 - (-25713).toChar().code, 1201518690 - 26440, stringKey.toInt()) + wire.name +
          decrypt(1201518690 - (-25710).toChar().code, -1201518690 - -(-24578).toChar().code, stringKey.toInt()) + resultWire?.name +
          decrypt(1201518690 - (-25711).toChar().code, 1201518690 - 22565, stringKey.toInt()) + resultState
      }

      // A null wire means the request was refused for every wire. For example, with wires A
      // (permitted) and B and state ACCEPTED, the result is (A, ACCEPTED), so A gets ACCEPTED and
      // B gets DECLINED. With USER_DECLINED, the result is (null, USER_DECLINED) and both get
      // USER_DECLINED.
      val isApproved = (wire === resultWire) || (resultWire == null)
      LOG.debug { decrypt(1201518690 - (-25716).toChar().code, -1201518690 - -30896, stringKey.toInt()) + isApproved }
      if (!isApproved) return@handle ApprovalResult.DECLINED

      // Maps each connection status to the matching approval result for the granted wire.
      when (resultState!!) {
        ConnectionStatus.USER_DECLINED -> ApprovalResult.USER_DECLINED
        ConnectionStatus.GUEST_LIMIT_REACHED -> ApprovalResult.GUEST_LIMIT_REACHED

        ConnectionStatus.ACCEPTED -> ApprovalResult.ACCEPTED
        ConnectionStatus.PASSWORD_REQUIRED -> ApprovalResult.PASSWORD_REQUIRED
      }
    }
  }

  /**
   * Refusals finish immediately for all wires. Otherwise a known permitted wire is used at once,
   * or the code waits two seconds for one. If permitted wire C arrives after one second, `approve`
   * completes the result with C, and the delayed call then returns early.
   */
  private fun handleState(state: ConnectionStatus?) {
    when (state) {
      ConnectionStatus.USER_DECLINED, ConnectionStatus.GUEST_LIMIT_REACHED ->
        resultFuture.complete(null to state)

      else ->
        if (portion != null) onStateReported(state!!)
        else delayFuture(Duration.ofSeconds(2)).thenAccept { onStateReported(state!!) }
    }
  }

  /**
   * Wires the flow: state reports drive `handleState`, lifetime termination notifies the host, and
   * the chosen result attaches the wire's connection-state flow.
   */
  init {
    stateFuture.thenAccept(::handleState)
    lifetimeDef.onTermination { notifyHost() }
    resultFuture.handle(::attachFlow)
  }

  private fun notifyHost() {
    val stringKey = 40866732628940L
    LOG.debug {
      decrypt(-118749420 + -(-4411).toChar().code, 118749420 + (-20725).toChar().code, stringKey.toInt()) + peerName +
        decrypt(-118749420 + -(-4410).toChar().code, -118749420 + -(-20951).toChar().code, stringKey.toInt())
    }
    host.onApproverTerminated(this)
  }

  /**
   * Without a chosen wire or its state flow, nothing can track the connection, so the approver
   * cancels itself at once; this covers both refusal results.
   */
  private fun attachFlow(result: Pair<WireConnection?, ConnectionStatus?>, ex: Throwable?) {
    val (portionWire, _) = result
    val portionFlow = portionWire?.connectionState

    if (portionWire == null || portionFlow == null) {
      cancel()
      return
    }

    portionFlow.advise(lifetimeDef.lifetime, ::onConnectionEvent)
  }

  /**
   * Connecting and closing states keep the lifetime alive; any other event terminates it, which
   * unsubscribes this listener and notifies the host.
   */
  private fun onConnectionEvent(it: ConnectionEvent) {
    when (it) {
      ConnectionStates -> return
      ClosingStates -> return
    }

    // otherwise terminate
    lifetimeDef.terminate()
  }

  companion object {
    private val encryptedStrings = arrayOfNulls<String>(22)
    private val decryptedStrings = arrayOfNulls<String>(22)

    // Masks for unpacking the stored strings, cycling every seven characters
    private val PACKING_MASKS = intArrayOf(47, 119, 39, 35, 27, 57, 121)

    // Substitution deriving the per-string key from its first character
    private val KEY_SUBSTITUTION = intArrayOf(
      163, 180, 239, 231, 91, 169, 69, 114, 48, 177,
      171, 158, 9, 225, 131, 204, 31, 234, 123, 191,
      222, 138, 221, 245, 11, 12, 233, 249, 4, 70,
      43, 253, 185, 142, 106, 18, 92, 88, 251, 151,
      65, 232, 79, 212, 184, 84, 44, 183, 179, 198,
      160, 33, 150, 23, 153, 96, 203, 207, 162, 176,
      78, 238, 255, 14, 49, 248, 214, 30, 32, 205,
      159, 140, 16, 68, 147, 41, 193, 134, 36, 186,
      132, 119, 85, 2, 26, 8, 226, 111, 97, 187,
      230, 215, 254, 156, 1, 197, 144, 40, 56, 157,
      218, 35, 15, 83, 155, 101, 122, 75, 87, 21,
      17, 175, 67, 178, 50, 223, 72, 220, 211, 82,
      145, 74, 20, 54, 47, 10, 115, 190, 188, 133,
      148, 228, 136, 95, 29, 244, 243, 202, 146, 121,
      210, 174, 168, 227, 166, 42, 165, 105, 39, 89,
      113, 206, 77, 81, 164, 90, 213, 63, 28, 27,
      246, 242, 120, 19, 3, 110, 250, 154, 126, 25,
      216, 240, 61, 46, 167, 98, 58, 229, 24, 217,
      224, 117, 73, 149, 0, 51, 135, 219, 71, 38,
      62, 189, 52, 137, 129, 182, 252, 161, 104, 200,
      196, 236, 208, 241, 57, 93, 112, 194, 116, 108,
      124, 34, 45, 127, 6, 103, 76, 22, 128, 55,
      60, 94, 199, 173, 107, 237, 130, 247, 5, 53,
      59, 201, 235, 66, 192, 100, 118, 195, 143, 7,
      102, 139, 109, 80, 125, 209, 172, 170, 141, 181,
      86, 64, 37, 13, 152, 99
    )

    /**
     * Walks length-prefixed segments, XORs each character with the block key combined with the
     * seven-step mask cycle, and stores the interned result in order. A second block with its own
     * key follows, and the loop stops after it.
     */
    init {
      var count = 0
      var packed = ""
      var segmentLength = '\u0011'.code
      var position = -1
      var key = 126
      var lastBlock = false
      while (true) {
        position++
        val chars = packed.substring(position, position + segmentLength).toCharArray()
        var i = 0
        do {
          chars[i] = (chars[i].code xor (key xor PACKING_MASKS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        encryptedStrings[count++] = String(chars).intern()
        position += segmentLength
        if (position < packed.length) {
          segmentLength = packed[position].code
          continue
        }
        if (lastBlock) break
        packed = ""
        segmentLength = '$'.code
        position = -1
        key = 22
        lastBlock = true
      }
    }

    private val LOG = Logger.getInstance(ConnectionApprover::class.java)

    // Decodes one of the packed strings on first use and caches it
    private fun decrypt(index: Int, mask: Int, key: Int): String {
      // Combines the index and key with a fixed constant and keeps the low 16 bits to select the
      // cached slot.
      val slot = (index xor key xor 0xffffc38d.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first stored character, looked up in the substitution table, gives a shift that is
        // subtracted from the low and high bytes of `mask xor key`. Results are wrapped back into
        // 0..255.
        val shift = KEY_SUBSTITUTION[chars[0].code and 0xff]
        val seed = mask xor key
        var evenKey = (seed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((seed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate rolling keys. After each character, its key rotates
        // right by three within eight bits and mixes in the decoded character.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
