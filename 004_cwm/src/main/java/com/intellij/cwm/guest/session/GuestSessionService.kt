/*
 * Tracks one guest client's connection to a project session and reports its connect and disconnect
 * events to a status listener and to the usage statistics logger. connect() captures the
 * connection objects, the session id and the listener, then on an IO coroutine logs the connection
 * and notifies the listener with retries. disconnect() works out the reason and duration at once,
 * then in a background child coroutine notifies the listener and logs the disconnect. The fields
 * set by connect() are read later by disconnect() and the logging helpers, so connect() must run
 * first. Log messages come from an encoded string table in the companion object, decoded on first
 * use and cached.
 */
package com.intellij.cwm.guest.session

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.guest.session.GuestSessionManager
import com.intellij.cwm.guest.session.join.GuestJoinLinkData
import com.intellij.cwm.guest.status.ClientMonikers
import com.intellij.cwm.guest.status.ConnectionStatusListener
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.n.A
import com.intellij.platform.split.connection.n.n.x
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.n.tv
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * One instance serves one client project session; the scope passed in owns the IO and background
 * coroutines that connect() and disconnect() start.
 */
internal class GuestSessionService(
    private val clientSession: ClientProjectSession,
    private val scope: CoroutineScope
) : LifetimedService() {
    /**
     * Looked up by client id in connect(); disconnect() checks the type of its t() value to pick
     * the reason, and handleDisconnect reads client info from it.
     */
    private var connection: com.intellij.platform.split.connection.n.k? = null
    /**
     * Derived from connection in connect(); its t() result is passed where a TransportType is
     * expected, and handleDisconnect logs an error and stops if it is still null.
     */
    var sessionConnection: com.intellij.platform.split.connection.n.q.q.k? = null
    /**
     * Copied from the join link manager at connect time; disconnect() reports this copy, not the
     * manager's value at that later moment.
     */
    private var currentSessionId: String? = null
    private var listener: ConnectionStatusListener? = null
    /**
     * Set when the service is built, not in connect(); disconnect() subtracts it from the current
     * time, e.g. built at 1,000,000 ms and disconnected at 1,180,000 ms gives 180,000 ms, logged
     * as 3 minutes.
     */
    private var connectedAtMillis: Long = System.currentTimeMillis()

    /**
     * The connection objects, session id and listener are set on the caller's thread before the
     * coroutine launches, so the IO work always sees them filled in.
     */
    fun connect() {
        val connectionManager = GuestSessionManager.getInstance(clientSession.project).connectionManager()
        val connectionEntry = (connectionManager as com.jetbrains.rdserver.t.q).t().t(clientSession.clientId)
        val joinDataManager = BackendJoinLinkManager.getInstance(clientSession.project)
        currentSessionId = joinDataManager.currentSessionId
        connection = connectionEntry.t().t()
        sessionConnection = connection?.t()

        // The listener comes only from GuestJoinLinkData; any other join data or a missing
        // provider leaves it null, and the retry helpers then skip notification.
        listener = (joinDataManager.joinLinkData as? GuestJoinLinkData)?.statusListenerProvider()?.listener()

        // A null listener counts as an error only outside source runs and integration tests; in
        // those modes it is expected and stays silent.
        if (listener == null && !PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
            log.error(decryptString(-89346442, -89346970, 30820595973879L.toInt()))
        }

        // logConnected runs before handleConnect, so the statistics event is recorded before any
        // listener call or retry starts.
        scope.launch(Dispatchers.IO) {
            logConnected()
            handleConnect(connectionManager)
        }
    }

    /**
     * The reason, duration, guest count and user model are all captured here, before the coroutine
     * launches, so the background work uses values from the moment of disconnect.
     */
    fun disconnect() {
        val connectionManager = GuestSessionManager.getInstance(clientSession.project).connectionManager()
        // The reason depends only on whether the connection's t() value is of type A; both strings
        // come from the encoded table.
        val disconnectReason: String = if (connection!!.t().value is A) {
            decryptString(-1530642953, 1530632049, 13428832087415L.toInt())
        } else {
            decryptString(-1530642960, 1530657149, 13428832087415L.toInt())
        }

        val clientConnectionDurationInMillis = System.currentTimeMillis() - connectedAtMillis

        val connectedClient = clientSession.project.service<ConnectedClient>()
        val currentGuests = connectedClient.guestCount()

        val userModel = FollowMeManager.getInstance(clientSession.project).getUser(clientSession.clientId)
        val sessionId = currentSessionId

        // Without a session id neither the listener nor the statistics logger is told; the method
        // logs an error and returns.
        if (sessionId == null) {
            log.error(decryptString(-1530642959, 1530635407, 13428832087415L.toInt()))
            return
        }
        // handleDisconnect catches every throwable, so logDisconnected still runs after listener
        // notification fails or gives up.
        scope.launchChildBackground {
            handleDisconnect(connectionManager as com.jetbrains.rdserver.t.q, clientConnectionDurationInMillis, disconnectReason)
            logDisconnected(clientConnectionDurationInMillis, currentGuests, userModel, sessionId)
        }
    }

    /**
     * Collects transport type, anonymized install id, client moniker and user subject, then hands
     * them to disconnectWithRetry; anything thrown, including from the retries, ends as a warning
     * and is not rethrown.
     */
    private suspend fun handleDisconnect(
        connectionManager: com.jetbrains.rdserver.t.q,
        clientConnectionDurationInMillis: Long,
        disconnectReason: String
    ) {
        try {
            val currentConnection = sessionConnection
            if (currentConnection == null) {
                log.error(decryptString(-1196171648, 1196188126, 33636987686405L.toInt()))
                return
            }

            // Client info is read only when the connection is an x whose nested value is a tv;
            // otherwise moniker and subject stay null and are passed on as null.
            val clientInfo = (connection as? x)?.t()?.n() as? tv
            val disconnectedClientMoniker = clientInfo?.let { ClientMonikers.moniker(it) }
            val disconnectedUserSubject = clientInfo?.k()
            val projectAndSession = connectionManager.t(currentConnection)

            disconnectWithRetry(
                currentConnection.t(),
                projectAndSession.q(),
                clientConnectionDurationInMillis,
                disconnectedClientMoniker,
                disconnectReason,
                disconnectedUserSubject
            )
        } catch (t: Throwable) {
            log.warn(decryptString(-1196171647, 1196168087, 33636987686405L.toInt()) + t.message, t)
        }
    }

    /**
     * Looks the connection up again by client id rather than reading the fields; failures become
     * warnings and are swallowed.
     */
    private suspend fun handleConnect(connectionManager: com.jetbrains.rdserver.t.q) {
        try {
            val connectionEntry = connectionManager.t().t(clientSession.clientId)
            val clientConnection = connectionEntry.t().t()
            val clientSessionConnection = clientConnection.t()
            if (clientSessionConnection == null) {
                log.error(decryptString(-1346763494, 1346738760, 66901358810512L.toInt()))
                return
            }

            val clientInfo = (clientConnection as? x)?.t()?.n() as? tv
            val connectedClientMoniker = clientInfo?.let { ClientMonikers.moniker(it) }
            val connectedUserSubject = clientInfo?.k()
            val projectAndSession = connectionManager.t(clientSessionConnection)

            connectWithRetry(clientSessionConnection.t(), projectAndSession.q(), connectedClientMoniker, connectedUserSubject)
        } catch (t: Throwable) {
            log.warn(decryptString(-1346763495, -1346758833, 66901358810512L.toInt()) + t.message, t)
        }
    }

    /**
     * If the session id or sessionConnection is null, the !! throws and the catch turns it into a
     * warning, so no event is logged.
     */
    private fun logConnected() {
        try {
            // Counts the GUEST sessions open in the project at this moment.
            val guestCount = ClientSessionsManager.getProjectSessions(clientSession.project, ClientKind.GUEST).size
            val permissionModel = CwmSharedPermissionManager.getInstance(clientSession.project)
                .getClientPermissionModel(clientSession)
            val sessionId = BackendJoinLinkManager.getInstance(clientSession.project).currentSessionId!!
            CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
                sessionId,
                clientSession.clientId,
                guestCount,
                permissionModel.toStatisticsData(),
                sessionConnection!!.t(),
                AppMode.isRemoteDevHost()
            )
        } catch (t: Throwable) {
            log.warn(decryptString(-571023912, -571042468, 39362804239703L.toInt()) + t.message, t)
        }
    }

    private fun logDisconnected(clientConnectionDurationInMillis: Long, currentGuests: Int, userModel: RdUserModel?, sessionId: String) {
        try {
            // Truncates to whole minutes: 179,999 ms gives 2, and anything under 60,000 ms gives
            // 0.
            val clientConnectionDurationInMinutes =
                TimeUnit.MILLISECONDS.toMinutes(clientConnectionDurationInMillis).toInt()
            // The client id is rebuilt from the user model captured in disconnect(); a null model
            // throws and ends in the warning below with no event logged.
            val clientId = ClientId(userModel!!.userId.clientIdValue)
            CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
                sessionId, clientId, currentGuests, clientConnectionDurationInMinutes
            )
        } catch (t: Throwable) {
            log.warn(decryptString(1114991428, 1114990606, 34257774148554L.toInt()) + t.message, t)
        }
    }

    /**
     * Returns silently for a null listener in source runs and integration tests and logs an error
     * otherwise; the listener call is wrapped in withExponentialRetry(2.0, 3), and handleConnect
     * catches whatever escapes it.
     */
    private suspend fun connectWithRetry(
        transportType: TransportType,
        clientAnonymizedInstallId: String,
        connectedClientMoniker: String?,
        connectedUserSubject: String?,
    ) {

        if (listener === null) {
            if (PluginManagerCore.isRunningFromSources() || ApplicationManagerEx.isInIntegrationTest()) {
                return
            }
            log.error(decryptString(9529509, -9509979, 69436745807912L.toInt()))
            return
        }

        withExponentialRetry(2.0, 3) {
            listener!!.connected(transportName(transportType), clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
        }
    }

    /**
     * Applies the same null-listener policy and retry wrapper as connectWithRetry, for the
     * disconnect event.
     */
    private suspend fun disconnectWithRetry(
        transportType: TransportType,
        clientAnonymizedInstallId: String,
        clientConnectionDurationInMillis: Long,
        disconnectedClientMoniker: String?,
        disconnectReason: String,
        disconnectedUserSubject: String?,
    ) {
        if (listener === null) {
            if (PluginManagerCore.isRunningFromSources() || ApplicationManagerEx.isInIntegrationTest()) {
                return
            }
            log.error(decryptString(-243461590, 243456790, 91216271966886L.toInt()))
            return
        }

        withExponentialRetry(2.0, 3) {
            listener!!.disconnected(
                transportName(transportType),
                clientConnectionDurationInMillis,
                disconnectReason,
                clientAnonymizedInstallId,
                disconnectedClientMoniker,
                disconnectedUserSubject
            )
        }
    }

    companion object {
        /**
         * Cycled by character position in decodeChunk, each mask XOR-ed with the blob key.
         */
        private val CHUNK_MASKS = intArrayOf(9, 30, 112, 112, 125, 64, 85)

        /**
         * Holds 256 entries, indexed by the low byte of an encoded string's first char; the entry
         * read is subtracted from both stream keys in decryptString.
         */
        private val DECRYPTION_SEEDS = intArrayOf(
            255, 12, 13, 30, 79, 184, 194, 180, 27, 142, 139, 213, 124, 41, 202, 227,
            200, 151, 59, 221, 33, 153, 67, 68, 19, 146, 223, 113, 243, 114, 222, 121,
            3, 241, 55, 233, 6, 162, 81, 207, 232, 123, 103, 215, 16, 2, 17, 192,
            191, 253, 177, 64, 71, 188, 137, 92, 238, 174, 54, 88, 147, 144, 131, 63,
            203, 246, 135, 195, 35, 171, 187, 91, 136, 248, 61, 52, 138, 252, 208, 143,
            24, 105, 108, 125, 181, 31, 43, 244, 234, 185, 148, 128, 116, 101, 240, 166,
            106, 145, 74, 230, 183, 107, 211, 216, 90, 204, 210, 239, 78, 49, 167, 11,
            110, 58, 65, 36, 206, 25, 132, 193, 197, 21, 38, 251, 141, 212, 84, 53,
            235, 109, 196, 237, 76, 10, 219, 34, 115, 60, 73, 165, 179, 133, 82, 157,
            205, 93, 126, 245, 163, 46, 122, 98, 22, 236, 85, 1, 40, 23, 155, 164,
            18, 176, 42, 56, 5, 44, 152, 37, 9, 169, 199, 161, 182, 45, 173, 39,
            229, 72, 250, 102, 83, 231, 160, 70, 104, 96, 50, 249, 218, 175, 186, 154,
            242, 66, 7, 172, 112, 0, 69, 8, 117, 254, 29, 75, 89, 190, 217, 168,
            214, 150, 201, 118, 220, 228, 86, 120, 224, 119, 130, 80, 189, 225, 94, 156,
            178, 198, 111, 95, 20, 99, 26, 97, 226, 247, 51, 57, 140, 4, 149, 100,
            14, 127, 15, 170, 48, 129, 47, 134, 77, 87, 159, 62, 28, 32, 158, 209
        )

        // Each blob holds length-prefixed chunks, XOR-ed with the blob's key
        private val encryptedStrings: Array<String?> = arrayOfNulls<String>(17).also { strings ->
            val decoded = decodeBlob("", 14, 66, strings, 0)
            // The second blob starts at the index the first call returned, so both fill one
            // 17-slot table in order.
            decodeBlob("", 71, 53, strings, decoded)
        }

        /**
         * Parallel cache to encryptedStrings: a slot is filled the first time decryptString
         * decodes that index and returned directly on every later call.
         */
        private val decryptedStrings = arrayOfNulls<String>(17)

        private val log = logger<GuestSessionService>()

        /**
         * Any type other than TCP is reported as websockets.
         */
        private fun transportName(type: TransportType): String =
            if (type == TransportType.TCP) "tcp" else "websockets"

        /**
         * The first chunk's length is firstLength; after each chunk, the next char's code gives
         * the next chunk's length. With firstLength 3, chars 0–2 form chunk one, char 3 holds
         * length n, and chars 4 to 3+n form chunk two. Returns the next free index once the blob
         * end is reached.
         */
        private fun decodeBlob(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var position = 0
            while (true) {
                target[count++] = decodeChunk(blob.substring(position, position + length), key)
                position += length
                if (position >= blob.length) {
                    return count
                }
                length = blob[position].code
                position++
            }
        }

        private fun decodeChunk(chunk: String, key: Int): String {
            val chars = chunk.toCharArray()
            for (index in chars.indices) {
                // The mask used is key XOR CHUNK_MASKS[index % 7], so it repeats every seven
                // characters.
                chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
            }
            return String(chars).intern()
        }

        // Decrypts lazily and caches the string selected by the given values
        private fun decryptString(selector: Int, seedMix: Int, key: Int): String {
            // XORs selector, key and 0x1083 and keeps the low 16 bits; the result must fall inside
            // the 17-slot table.
            val index = (selector xor key xor 0x1083) and 0xffff
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            // The seed is picked by the encoded first char, not by the selector.
            val seed = DECRYPTION_SEEDS[chars[0].code and 0xff]
            val mixed = seedMix xor key
            // Even and odd positions use separate 8-bit keys, taken from the low and second bytes
            // of seedMix XOR key, each minus the seed and wrapped into 0..255: a byte of 10 with
            // seed 30 gives -20, then 236.
            var evenKey = (mixed and 0xff) - seed
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - seed
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Rotates the key right by 3 within 8 bits, then XORs in the decoded char, so
                    // each output depends on all earlier chars of the same parity; a key of 1
                    // rotates to 32.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decrypted = String(chars).intern()
            decryptedStrings[index] = decrypted
            return decrypted
        }
    }
}
