/*
 * Pairs a connection controller with a state flow of connection info, so one suspending call hands
 * that flow to the controller.
 */
package com.jetbrains.thinclient.session

import kotlinx.coroutines.flow.StateFlow

internal class StateFlowCollector(private val session: ConnectionController, private val flow: StateFlow<ConnectionInfo>) {
    // collectConnectionInfo never returns normally
    suspend fun collect() {
        session.collectConnectionInfo(flow)
    }
}
