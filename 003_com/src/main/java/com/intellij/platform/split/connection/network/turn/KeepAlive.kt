/*
 * Runs a periodic upkeep loop for a TURN client until the given lifetime ends. After each delay it
 * looks at the active allocation, refreshes it when flagged, then re-binds every peer channel that
 * needs refreshing. A failure in one pass is logged and the loop goes on, while interruption or
 * cancellation escaping the pass ends the loop with an info log.
 */
package com.intellij.platform.split.connection.network.turn

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException
import kotlin.time.Duration

internal suspend fun TurnClient.keepAlive(lifetime: Lifetime, refreshDelay: Duration) {
    isKeepAliveThreadRunning.set(true)
    TurnClient.logger.info(KeepAliveStrings.startMessage);
    try {
        while (lifetime.isAlive) {
            // The delay comes before the first check, so the first refresh happens one
            // refreshDelay after start; it sits outside the inner try, so a cancellation raised
            // while waiting reaches the outer handler and ends the loop.
            delay(refreshDelay)
            try {
                if (TurnClient.logger.isDebugEnabled) TurnClient.logger.debug(KeepAliveStrings.refreshStartDebugMessage)
                val allocation = activeAllocationOrNull
                if (TurnClient.logger.isDebugEnabled) TurnClient.logger.debug(KeepAliveStrings.allocationDebugPrefix + allocation?.relayedAddress)
                // A missing or dead allocation only skips this pass, so the loop keeps waiting for
                // a usable allocation instead of exiting.
                if (allocation == null) {
                    TurnClient.logger.info(KeepAliveStrings.noAllocationMessage)
                    continue
                }
                if (allocation.lifetime.isNotAlive) {
                    TurnClient.logger.info(KeepAliveStrings.allocationNotAliveMessage)
                    continue
                }

                if (allocation.isRefreshRequired) {
                    refreshAllocation()
                }

                if (TurnClient.logger.isDebugEnabled) TurnClient.logger.debug(KeepAliveStrings.channelBindDebugMessage)
                // Each peer binding is checked on its own and re-bound over UDP to its peer
                // address; if one channelBind throws, the remaining peers wait for the next pass.
                socket.peersByChannel.values.forEach {
                    if (it.isRefreshRequired) {
                        channelBind(it.channelNumber, TransportAddress(it.peerAddress, Transport.UDP))
                    }
                }
            } catch (e: TurnError) {
                TurnClient.logger.error(KeepAliveStrings.turnErrorPrefix + e.message, e)
            } catch (e: Throwable) {
                TurnClient.logger.error(KeepAliveStrings.refreshErrorPrefix + e.message, e)
            }
        }
        TurnClient.logger.info(KeepAliveStrings.loopEndMessage)
    } catch (_: InterruptedException) {
        TurnClient.logger.info(KeepAliveStrings.interruptedMessage)
    } catch (_: CancellationException) {
        TurnClient.logger.info(KeepAliveStrings.cancelledMessage)
    } catch (e: Throwable) {
        TurnClient.logger.error(KeepAliveStrings.unexpectedErrorPrefix + e.message, e)
    }
}
