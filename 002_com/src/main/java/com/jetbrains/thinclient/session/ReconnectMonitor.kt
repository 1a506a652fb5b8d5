/*
 * ReconnectMonitor runs a reconnect loop over the connection info published in a state flow. It
 * starts a link watcher coroutine, then repeatedly asks the controller to run a connection inside
 * a fresh nested lifetime. Each failed attempt is reported to usage statistics. Ordinary failures
 * wait a configured delay and retry. Fatal and protocol failures retry only if the URI in the flow
 * has changed, and are rethrown otherwise. On success the watcher is cancelled and the elapsed
 * time goes to the controller.
 */
package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.core.exceptions.FatalConnectionException
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.session.connect.ConnectionStates
import com.jetbrains.thinclient.session.protocol.ProtocolConnectionException
import com.jetbrains.thinclient.session.reconnect.settings.ReconnectionSettings

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.TimeSource

/**
 * Monitors the connection for errors and reconnects if any occur.
 */
internal class ReconnectMonitor(
    private val stateFlow: StateFlow<ConnectionInfo>,
    private val connectionController: ConnectionController
) {
    /**
     * Retries the connection until an attempt completes normally, then cancels the link watcher
     * and reports how long the reconnection took.
     */
    suspend fun monitor(scope: CoroutineScope) {
        val initialConnectionInfo = stateFlow.value
        connectionController.logInfo(ConnectionController.logger, t("d-1903773954-1077") + initialConnectionInfo.uri)
        // The watcher is launched before the first attempt so it runs alongside the whole loop.
        // Only the success path below cancels it.
        val linkWatcher: Job = scope.launch(Dispatchers.Default) {
            launchLinkWatcher(initialConnectionInfo, scope)
        }
        // Each attempt creates a lifetime nested in this one, so terminating a failed attempt does
        // not end the outer lifetime.
        val connectionLifetimes = connectionController.connectionLifetimes.next()
        var updatedConnectionInfo: ConnectionInfo = stateFlow.value
        // A monotonic mark taken before the loop means the elapsed time counts every attempt and
        // every retry delay, and wall-clock changes do not affect it.
        val start = TimeSource.Monotonic.markNow()
        while (true) {
            // Checked before every attempt, including those reached through continue, which skips
            // the delay.
            scope.ensureActive()
            // The flow is re-read on each pass, so a URI published while an attempt was failing is
            // used by the next attempt.
            updatedConnectionInfo = stateFlow.value
            ConnectionStates.reporter.report(ConnectionStateKind.Connecting)
            val connectionLifetime: LifetimeDefinition = connectionLifetimes.createNested()
            try {
                connectionController.runConnection(connectionLifetime.lifetime, updatedConnectionInfo)
                break
            } catch (e: CancellationException) {
                // Cancellation is caught ahead of Throwable so it is never counted as a failed
                // attempt or retried. The attempt's lifetime is still terminated before it
                // propagates.
                connectionLifetime.terminate()
                throw e
            } catch (e: Throwable) {
                connectionLifetime.terminate()
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                    connectionController.session.usageInfo.connectionType,
                    true,
                    connectionController.session.usageInfo.clientType,
                    connectionController.session.performanceModel.pingDirect.value,
                    connectionController.session.performanceModel.pingUiThread.value
                )
                // These failures are retried only if the connection URI has changed in the meantime
                if (e is FatalConnectionException || e is ProtocolConnectionException) {
                    val currentUri = stateFlow.value.uri
                    // For example, if the attempt used URI A and the flow now holds B, the loop
                    // retries at once with B. If both are still A, the exception is logged and
                    // rethrown.
                    if (updatedConnectionInfo.uri != currentUri) {
                        connectionController.logInfo(
                            ConnectionController.logger,
                            t("d-1903773954-1076") + currentUri + t("d-1903773954-1075") + updatedConnectionInfo.uri + t("d-1903773954-1074")
                        )
                        continue
                    }
                    if (e is FatalConnectionException) {
                        connectionController.logWarning(ConnectionController.logger, t("d-1903773954-1073") + e.message + t("d-1903773954-1072"), e)
                    } else {
                        connectionController.logWarning(ConnectionController.logger, t("d-1903773954-1071") + e.message + t("d-1903773954-1070"), e)
                    }
                    throw e
                }
                // The delay is read from settings on every failure, so a changed setting applies
                // to the next retry.
                val waitTime: Duration = ReconnectionSettings.getInstance().retryDelay
                connectionController.logWarning(ConnectionController.logger, t("d-1903773954-1069") + e.message + t("d-1903773954-1068") + waitTime, e)
                delay(waitTime)
            }
        }
        val elapsed = start.elapsedNow()
        // Elapsed time is captured first, so stopping the watcher is not counted in it.
        linkWatcher.cancel()
        // Prevents onReconnected from running if the scope was cancelled after the last attempt
        // succeeded.
        scope.ensureActive()
        connectionController.onReconnected(elapsed)
        connectionController.logInfo(
            ConnectionController.logger,
            t("d-1903773954-1067") + updatedConnectionInfo.uri + t("d-1903773954-1066") + elapsed.inWholeMilliseconds + t("d-1903773954-1065")
        )
    }

    /**
     * Runs alongside the reconnection loop and is cancelled once a connection attempt succeeds.
     */
    private suspend fun launchLinkWatcher(initialConnectionInfo: ConnectionInfo, scope: CoroutineScope) {
    }
}
