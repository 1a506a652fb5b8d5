/*
 * Turns connection state changes into user-facing outcomes for the current client session. A
 * Declined state is converted by toTerminatedState into a Terminated state, with an exit code and
 * message text, and handed to updateState. A Terminated state is shown by showTerminationDialog on
 * the EDT, which passes showConnectionDialog a close callback that exits the client with the same
 * exit code. showConnectionDialog dispatches on the ConnectionCode to a GuestNotifications dialog
 * or an error dialog. Bundle keys and error texts come from decode, which reads a string table
 * built once in the companion initializer and caches each decoded entry.
 */
package com.intellij.cwm.frontend.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.state.BaseConnectionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The coroutine scope is only forwarded to BaseConnectionStateHandler; this class keeps no mutable
 * state of its own beyond what the base holds.
 */
class ConnectionStateHandler(scope: CoroutineScope) : BaseConnectionStateHandler(scope) {

    /**
     * Evaluated once, when the handler is constructed, so a current client session must already
     * exist on the application at that point. The value is also used as the prefix of the error
     * thrown for an unhandled connection code.
     */
    override val clientId: String = decode(33684990 + 31483, -33684990 - 15095, 24988153425245L.toInt()) +
            ClientSessionsUtil.getCurrentSession(application).clientId.value + ""

    /**
     * Only Declined and Terminated states cause any work; every other state kind is ignored here.
     */
    override suspend fun handleState(state: ConnectionStateKind) {
        when (state) {
            is ConnectionStateKind.Declined -> {
                // The decline reason is rewritten as a termination, so a declined connection ends
                // up reported through the same exit-code and message path as a terminated one.
                val terminated = toTerminatedState(state)
                // Reports the converted state through the base class rather than showing a dialog
                // directly from this branch.
                updateState(terminated)
            }
            is ConnectionStateKind.Terminated -> {
                // The exit code decides which dialog is shown, and the optional message is passed
                // through to it.
                showTerminationDialog(state.exitCode, state.message)
            }
            else -> {}
        }
    }

    /**
     * Dispatching on the EDT with ModalityState.any() lets the dialog show even while another
     * modal dialog is open. It is also required because showConnectionDialog asserts that it runs
     * on the event dispatch thread.
     */
    override suspend fun showTerminationDialog(exitCode: Int, message: String?) = withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        // The close callback exits the client with the original exit code, not the mapped
        // ConnectionCode, so the process exit status matches what the state carried.
        showConnectionDialog(toConnectionCode(exitCode), message) { exitClient(exitCode) }
    }

    /**
     * Chooses the dialog for a connection code. onClose is forwarded to most dialogs, so whether
     * and when the client exits depends on the branch taken.
     */
    private fun showConnectionDialog(
        connectionCode: ConnectionCode,
        message: String?,
        onClose: (() -> Unit)? = null
    ) {
        // The low 32 bits of this value, via toInt(), are the key argument shared by every decode
        // call in this method.
        val seed = 50674063938835L
        // Fails fast if called off the EDT, since the dialogs below are Swing UI.
        ThreadingAssertions.assertEventDispatchThread()
        when (connectionCode) {
            // Success and a requested restart show nothing and never invoke onClose, so these
            // codes do not exit the client here.
            ConnectionCode.SUCCESS, ConnectionCode.RESTART_REQUESTED -> {}
            // A user close or cancel needs no explanation, so the close callback runs at once
            // without any dialog.
            ConnectionCode.CLOSED_BY_USER, ConnectionCode.CANCELLED -> onClose?.invoke()
            ConnectionCode.GUEST_LIMIT_REACHED -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
            // The connection-lost error dialog gets its title and text from bundle keys. onClose
            // is not passed, so this branch leaves the client running after the dialog.
            ConnectionCode.CONNECTION_LOST -> Messages.showErrorDialog(
                PlatformFrontendSplitBundle.message(decode(2039842410 - (-14923).toChar().code, 2039842410 - (-30043).toChar().code, seed.toInt())),
                PlatformFrontendSplitBundle.message(decode(2039842410 - (-14920).toChar().code, 2039842410 - (-29074).toChar().code, seed.toInt()))
            )
            // When no retries are left, a dedicated dialog is shown and it receives the close
            // callback.
            ConnectionCode.NO_RETRIES_LEFT -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
            // A missing session must come with a message, because the session-not-found dialog
            // takes it as a non-null argument.
            ConnectionCode.SESSION_NOT_FOUND -> {
                // A null message throws IllegalArgumentException with a decoded text, and no
                // dialog is shown.
                requireNotNull(message) {
                    decode(2039842410 - (-14921).toChar().code, -2039842410 - -(-19270).toChar().code, seed.toInt())
                }
                GuestNotifications.showSessionNotFoundDialog(message, onClose)
            }
            // For a declined connection, the message may be null and is passed through to the
            // dialog unchanged.
            ConnectionCode.CONNECTION_DECLINED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
            ConnectionCode.FREE_SESSION_ENDED -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
            ConnectionCode.KICKED_BY_HOST -> GuestNotifications.showKickedByHostDialog(onClose = onClose)
            // When the host ends the session, the optional message goes to the dialog unchanged,
            // together with the close callback.
            ConnectionCode.SESSION_ENDED_BY_HOST -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
            ConnectionCode.HOST_EXIT -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
            // Two different codes share the generic error dialog. A null message is replaced by a
            // fixed text from CodeWithMeCommonBundle.
            ConnectionCode.OTHER_CONTROLLER_LAUNCHED, ConnectionCode.INTERNAL_ERROR -> GuestNotifications.showCwmErrorDialog(
                message ?: CodeWithMeCommonBundle.message(decode(2039842410 - (-14918).toChar().code, 2039842410 - (-8162).toChar().code, seed.toInt())),
                onClose = onClose
            )
            else -> error(clientId + decode(2039842410 - (-14919).toChar().code, -2039842410 - -(-17029).toChar().code, seed.toInt()) + connectionCode)
        }
    }

    /**
     * Handles four decline reasons, each mapped to a ConnectionCode and the text of a
     * DeclineReasonMessage for the same reason. Any other reason throws IllegalStateException, so
     * a new reason needs a branch added here.
     */
    private fun toTerminatedState(declinedState: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
        // This method's key argument for decode, used only by the unsupported-reason error.
        val seed = 123314707340300L
        val pair = when (declinedState.reason) {
            com.intellij.platform.split.connection.ConnectionDeclineReason.UserDeclined -> {
                ConnectionCode.CONNECTION_DECLINED to DeclineReasonMessage(com.intellij.platform.split.connection.ConnectionDeclineReason.UserDeclined).text()
            }

            com.intellij.platform.split.connection.ConnectionDeclineReason.GuestLimitReached -> {
                ConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(com.intellij.platform.split.connection.ConnectionDeclineReason.GuestLimitReached).text()
            }

            com.intellij.platform.split.connection.ConnectionDeclineReason.OtherControllerLaunched -> {
                ConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(com.intellij.platform.split.connection.ConnectionDeclineReason.OtherControllerLaunched).text()
            }

            com.intellij.platform.split.connection.ConnectionDeclineReason.HostExit -> {
                ConnectionCode.HOST_EXIT to DeclineReasonMessage(com.intellij.platform.split.connection.ConnectionDeclineReason.HostExit).text()
            }

            else -> error(decode(1901301420 + 15093, 1901301420 + 22129, seed.toInt()) + declinedState.reason)
        }
        // The code is stored as an exit code through toExitCode, so Terminated carries a plain Int
        // that showTerminationDialog later turns back into a ConnectionCode.
        return ConnectionStateKind.Terminated(pair.first.toExitCode(), pair.second)
    }

    /**
     * Holds the string table shared by all instances. It is filled once in init, and each entry is
     * decoded lazily on first use.
     */
    private companion object {
        /**
         * Nine encoded entries, produced by the initializer and never changed afterwards.
         */
        private val encodedStrings: Array<String?>
        /**
         * Cache parallel to encodedStrings. A null slot means the entry has not been decoded yet.
         */
        private val decodedStrings: Array<String?>

        // Builds the encoded string table from two length-prefixed blocks.
        init {
            // Room for nine entries across both blocks; count is the next free slot.
            val strings = arrayOfNulls<String>(9)
            var count = 0
            var data = ""
            var length = data.length
            // The first chunk of the first block has a fixed length of 2. Later chunks read their
            // length from the character just before them.
            var chunkLength = 2
            // Starts at -1 because each iteration advances position by one before reading, which
            // skips the length character.
            var position = -1
            var key = 25
            var lastBlock = false
            // Each pass reads one chunk, unmasks it, stores it, and then either reads the next
            // chunk's length or moves to the second block.
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var i = 0
                do {
                    // The mask repeats every seven characters. For example, index 9 uses 9 % 7 =
                    // 2, which selects 51, and the character is XORed with key xor 51.
                    val mask = when (i % 7) {
                        0 -> 48
                        1 -> 115
                        2 -> 51
                        3 -> 38
                        4 -> 105
                        5 -> 19
                        else -> 99
                    }
                    chars[i] = (chars[i].code xor (key xor mask)).toChar()
                    i++
                } while (i < chars.size)
                // Interning lets equal decoded entries share one String instance.
                strings[count++] = String(chars).intern()
                position += chunkLength
                // If characters remain, the one at position holds the next chunk's length, and the
                // continue skips past it.
                if (position < length) {
                    chunkLength = data[position].code
                    continue
                }
                // The second block is the last, so the table is complete once it runs out.
                if (lastBlock) {
                    break
                }
                // Resets the cursor for the second block, which uses key 12 and a first chunk of
                // 30 characters.
                data = ""
                length = data.length
                chunkLength = 30
                position = -1
                key = 12
                lastBlock = true
            }
            // Both arrays have size nine, so any slot index that is valid in one is valid in the
            // other.
            encodedStrings = strings
            decodedStrings = arrayOfNulls(9)
        }

        // Decodes (and caches) the table entry selected by the given keys.
        private fun decode(index: Int, salt: Int, key: Int): String {
            // Callers pass index, salt and key so that this expression lands in 0..8. Any other
            // result makes the array access throw.
            val slot = (index xor key xor 0x55a5) and 0xffff
            // Only the first request for a slot does the work; later requests return the cached
            // String.
            if (decodedStrings[slot] == null) {
                // The entry must have been filled by init, otherwise the non-null assertion
                // throws.
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the entry's first character selects one of 256 offsets that seed
                // both keystreams. The first character is itself transformed in the loop below.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 112
                    1 -> 136
                    2 -> 188
                    3 -> 22
                    4 -> 10
                    5 -> 73
                    6 -> 135
                    7 -> 215
                    8 -> 220
                    9 -> 7
                    10 -> 72
                    11 -> 200
                    12 -> 11
                    13 -> 127
                    14 -> 134
                    15 -> 197
                    16 -> 163
                    17 -> 70
                    18 -> 45
                    19 -> 42
                    20 -> 34
                    21 -> 175
                    22 -> 54
                    23 -> 249
                    24 -> 121
                    25 -> 223
                    26 -> 52
                    27 -> 154
                    28 -> 239
                    29 -> 247
                    30 -> 253
                    31 -> 101
                    32 -> 205
                    33 -> 240
                    34 -> 173
                    35 -> 199
                    36 -> 159
                    37 -> 252
                    38 -> 13
                    39 -> 50
                    40 -> 209
                    41 -> 106
                    42 -> 164
                    43 -> 243
                    44 -> 55
                    45 -> 207
                    46 -> 117
                    47 -> 242
                    48 -> 156
                    49 -> 21
                    50 -> 254
                    51 -> 148
                    52 -> 9
                    53 -> 128
                    54 -> 66
                    55 -> 222
                    56 -> 172
                    57 -> 97
                    58 -> 79
                    59 -> 210
                    60 -> 232
                    61 -> 158
                    62 -> 49
                    63 -> 44
                    64 -> 150
                    65 -> 171
                    66 -> 96
                    67 -> 219
                    68 -> 169
                    69 -> 183
                    70 -> 16
                    71 -> 109
                    72 -> 126
                    73 -> 155
                    74 -> 130
                    75 -> 59
                    76 -> 167
                    77 -> 179
                    78 -> 133
                    79 -> 30
                    80 -> 86
                    81 -> 187
                    82 -> 144
                    83 -> 110
                    84 -> 74
                    85 -> 250
                    86 -> 43
                    87 -> 118
                    88 -> 116
                    89 -> 6
                    90 -> 67
                    91 -> 161
                    92 -> 227
                    93 -> 61
                    94 -> 94
                    95 -> 177
                    96 -> 114
                    97 -> 80
                    98 -> 140
                    99 -> 168
                    100 -> 102
                    101 -> 132
                    102 -> 12
                    103 -> 124
                    104 -> 184
                    105 -> 146
                    106 -> 46
                    107 -> 99
                    108 -> 137
                    109 -> 229
                    110 -> 82
                    111 -> 233
                    112 -> 113
                    113 -> 8
                    114 -> 20
                    115 -> 251
                    116 -> 81
                    117 -> 57
                    118 -> 63
                    119 -> 92
                    120 -> 56
                    121 -> 186
                    122 -> 98
                    123 -> 41
                    124 -> 196
                    125 -> 195
                    126 -> 88
                    127 -> 39
                    128 -> 162
                    129 -> 91
                    130 -> 234
                    131 -> 25
                    132 -> 225
                    133 -> 214
                    134 -> 75
                    135 -> 100
                    136 -> 180
                    137 -> 255
                    138 -> 149
                    139 -> 33
                    140 -> 202
                    141 -> 235
                    142 -> 23
                    143 -> 212
                    144 -> 131
                    145 -> 28
                    146 -> 37
                    147 -> 125
                    148 -> 36
                    149 -> 138
                    150 -> 51
                    151 -> 18
                    152 -> 244
                    153 -> 170
                    154 -> 141
                    155 -> 191
                    156 -> 213
                    157 -> 194
                    158 -> 24
                    159 -> 31
                    160 -> 166
                    161 -> 26
                    162 -> 89
                    163 -> 93
                    164 -> 76
                    165 -> 193
                    166 -> 29
                    167 -> 32
                    168 -> 165
                    169 -> 19
                    170 -> 17
                    171 -> 84
                    172 -> 104
                    173 -> 83
                    174 -> 231
                    175 -> 241
                    176 -> 142
                    177 -> 236
                    178 -> 248
                    179 -> 190
                    180 -> 62
                    181 -> 60
                    182 -> 47
                    183 -> 78
                    184 -> 178
                    185 -> 107
                    186 -> 111
                    187 -> 58
                    188 -> 103
                    189 -> 119
                    190 -> 185
                    191 -> 64
                    192 -> 203
                    193 -> 115
                    194 -> 2
                    195 -> 238
                    196 -> 40
                    197 -> 129
                    198 -> 69
                    199 -> 224
                    200 -> 1
                    201 -> 237
                    202 -> 181
                    203 -> 192
                    204 -> 139
                    205 -> 176
                    206 -> 145
                    207 -> 14
                    208 -> 38
                    209 -> 90
                    210 -> 160
                    211 -> 77
                    212 -> 245
                    213 -> 226
                    214 -> 198
                    215 -> 228
                    216 -> 48
                    217 -> 204
                    218 -> 143
                    219 -> 147
                    220 -> 53
                    221 -> 122
                    222 -> 189
                    223 -> 221
                    224 -> 218
                    225 -> 201
                    226 -> 216
                    227 -> 217
                    228 -> 230
                    229 -> 120
                    230 -> 246
                    231 -> 182
                    232 -> 71
                    233 -> 206
                    234 -> 108
                    235 -> 65
                    236 -> 157
                    237 -> 5
                    238 -> 152
                    239 -> 95
                    240 -> 174
                    241 -> 0
                    242 -> 35
                    243 -> 211
                    244 -> 85
                    245 -> 105
                    246 -> 123
                    247 -> 151
                    248 -> 153
                    249 -> 68
                    250 -> 87
                    251 -> 27
                    252 -> 208
                    253 -> 3
                    254 -> 15
                    else -> 4
                }
                // The low byte of salt xor key seeds the even-position key and the next byte seeds
                // the odd-position key, each reduced by the offset.
                val mixed = salt xor key
                var evenKey = (mixed and 0xff) - offset
                // Wraps into 0..255. For example, a byte of 10 with an offset of 22 gives -12,
                // which becomes 244.
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keystreams. After each character, its key is
                // rotated right by three bits within a byte and XORed with the new character, so
                // characters must be processed strictly in order.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // For example, key 0x01 becomes 0x20 after the rotation, then is XORed
                        // with the character just produced.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The cached value is interned so that repeated lookups and equal strings share
                // one instance.
                decodedStrings[slot] = String(chars).intern()
            }
            // The slot is non-null here because the branch above fills it whenever it was empty.
            return decodedStrings[slot]!!
        }
    }
}
