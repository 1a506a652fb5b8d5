/*
 * Runs a repeating check on a LuxComponentAdapter: when drawing operations have piled up and no
 * flush has happened for longer than the configured interval, it logs the window's repaint state,
 * optionally repairs that state through reflection, and forces a flush. Whoever flushes calls
 * notifyFlush to reset the timer, and inspect reschedules itself on the alarm while the alarm is
 * not disposed. Settings are read once in the companion through readSetting. Log text, setting
 * names and reflective names all come from a cached string table that decryptString fills.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // internal AWT/Swing classes of java.desktop
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.awt.Component
import java.awt.Container
import java.lang.reflect.InvocationTargetException
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * The base Alarm takes adapter.disposable as its parent, so the alarm's lifetime follows that
 * disposable, and isDisposed in inspect reflects it.
 */
internal class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) : Alarm(adapter.disposable) {
    /**
     * Set at construction, so the first measurement counts from creation until the first
     * notifyFlush.
     */
    private var lastFlushTime = Instant.now()

    init {
        // If either check fails, no request is ever queued and inspect never runs for this
        // instance; by default the first check comes 2000 ms after construction.
        if (isFlushAwareSupported() && flushAwareEnabled) {
            schedule(flushAwareFirstFlushDelayMs)
        }
    }

    /**
     * A plain var written here and read by inspect on the alarm; each call moves the baseline that
     * accumulatedTime is measured from.
     */
    fun notifyFlush() {
        lastFlushTime = Instant.now()
    }

    /**
     * Takes one sample of elapsed time, paint count and binding, decides whether a flush is
     * overdue, and then reschedules itself, except on the headless path, which decides its own
     * rescheduling.
     */
    private fun inspect() {
        // The same value serves twice: as a Long for ReflectionHelper.resolveMethod, and truncated
        // by toInt (low 32 bits kept) as the key for decryptString.
        val key = 109325408641875L
        val stringKey = key.toInt()
        // Milliseconds since the last flush; a flush at 1000 ms and a check at 1250 ms give 250.
        val accumulatedTime = Instant.now().toEpochMilli() - lastFlushTime.toEpochMilli()

        val isHeadless = isHeadlessMode()
        val accumulatedPaints = adapter.drawOperationsCollected()
        val isBound = adapter.isBound

        // In headless mode nothing is inspected. The alarm keeps polling only while the adapter is
        // unbound, so once it is bound the loop stops for good.
        if (isHeadless) {
            if (!isBound) {
                schedule(flushAwareIntervalMs)
            }
            return
        }

        // All three must hold. With the default 100 ms interval, a bound adapter with 3 pending
        // paints after 250 ms is overdue; with 0 paints it never is, however long it waits.
        val flushOverdue =
            isBound &&
                    accumulatedPaints > 0 &&
                    accumulatedTime > flushAwareIntervalMs

        if (flushOverdue) {
            // The casts below require the window to be both a RootPaneContainer and a Component;
            // otherwise they throw ClassCastException.
            val window = adapter.window
            val rootPane = (window as RootPaneContainer).rootPane
            val repaintManager = RepaintManager.currentManager((window as Component))!!

            // Finds a member property of the repaint manager by a decoded name, makes it
            // accessible and reads it. A missing property leaves the value null, and the !! below
            // then throws.
            val managerPropertyName =
                decryptString(-1311091695, -1311110276, stringKey)
            val managerProperty =
                repaintManager.javaClass.kotlin.memberProperties.firstOrNull { it.name == managerPropertyName } as? KProperty1<Any, Any?>
            managerProperty?.isAccessible = true
            val managerPropertyValue: Any? = managerProperty?.get(repaintManager)
            // Only the simple class name is kept, so a value of class a.b.C yields C, which is
            // compared by name further down.
            val managerValueClassName = managerPropertyValue!!::class.java.name
            val managerValueClassNameTail = managerValueClassName.split(".").last()

            // Buffer strategy and vsync state are captured before any recovery, so the warning
            // reports the state found, not the repaired one.
            val windowBufferStrategy = window.bufferStrategy
            val isVSyncRequested = SwingUtilities3.isVsyncRequested(window as Container)

            // Null when there is no root pane, when the named property is missing, or when its
            // value is not a Boolean. Only an explicit false triggers the repair further down.
            val rootPaneFlag = rootPane?.let { pane ->
                val rootPanePropertyName = decryptString(-1311091689, 1311093776, stringKey)
                val rootPaneProperty =
                    pane.javaClass.kotlin.memberProperties.firstOrNull { it.name == rootPanePropertyName } as? KProperty1<Any, Any?>
                rootPaneProperty?.isAccessible = true
                rootPaneProperty?.get(pane) as? Boolean
            }

            if (flushAwareInformEnabled) {
                // Empty when forced flushing is off, so the warning then carries no note about it.
                val forceFlushNote =
                    if (flushAwareForceFlush) decryptString(-1311091690, 1311101005, stringKey) else ""
                // One warning joins decoded text fragments with the measured values and state
                // captured above, then passes through trimIndent.
                logger.warn(
                    (decryptString(-1311091691, 1311094815, stringKey) + accumulatedTime +
                            decryptString(-1311091692, -1311102967, stringKey) + accumulatedPaints +
                            decryptString(-1311091685, -1311108889, stringKey) + forceFlushNote +
                            decryptString(-1311091686, -1311094141, stringKey) + managerValueClassNameTail +
                            decryptString(-1311091687, 1311091072, stringKey) + windowBufferStrategy +
                            decryptString(-1311091688, 1311098217, stringKey) + isVSyncRequested +
                            decryptString(-1311091681, -1311081032, stringKey) + rootPaneFlag +
                            decryptString(-1311091682, 1311081638, stringKey)).trimIndent()
                )
            }
            // Each of the recovery steps below is checked and applied on its own, and each logs
            // before its check, so the log shows every step that was considered.
            if (flushAwareAutoRecovery) {
                logger.info(decryptString(-1311091683, 1311089306, stringKey))
                logger.info(decryptString(-1311091684, 1311102916, stringKey))
                // The repaint manager's value is replaced only when its simple class name differs
                // from the decoded expected name.
                if (managerValueClassNameTail != decryptString(-1311091709, -1311103725, stringKey)) {
                    logger.info(decryptString(-1311091710, 1311098910, stringKey))

                    // Loads a class by decoded name and takes its declared no-argument
                    // constructor. Two methods resolved through ReflectionHelper are then invoked
                    // with that constructor as receiver.
                    val constructor =
                        Class.forName(decryptString(-1311091711, -1311088610, stringKey)).getDeclaredConstructor()

                    // The first call gets the single argument true. Its result is discarded, but
                    // it must run before the second call.
                    val prepareArgs = ReflectionHelper.packArguments(true)
                    val prepareMethod = ReflectionHelper.resolveMethod(-6793805228573729081L, key)
                    try {
                        prepareMethod.invoke(constructor, *prepareArgs)
                    } catch (e: InvocationTargetException) {
                        throw e.targetException
                    }

                    // The second call takes no arguments, and what it returns becomes the new
                    // value for the repaint manager.
                    val createArgs = ReflectionHelper.packArguments()
                    val createMethod = ReflectionHelper.resolveMethod(-6819218902820481811L, key)
                    val newManagerValue = try {
                        createMethod.invoke(constructor, *createArgs)
                    } catch (e: InvocationTargetException) {
                        throw e.targetException
                    }

                    // Writes the new value into the repaint manager under a decoded field name, by
                    // reflection.
                    repaintManager.setField(decryptString(-1311091712, -1311096401, stringKey), newManagerValue)
                }

                logger.info(decryptString(-1311091705, 1311096669, stringKey))
                // A strategy is created only when the window has none; the argument asks AWT for
                // two buffers.
                if (windowBufferStrategy == null) {
                    logger.info(decryptString(-1311091706, 1311089883, stringKey))
                    window.createBufferStrategy(2)
                }

                logger.info(decryptString(-1311091707, 1311094906, stringKey))
                // The window is marked for vsync only if it was not already requested.
                if (!isVSyncRequested) {
                    logger.info(decryptString(-1311091708, 1311092224, stringKey))
                    SwingUtilities3.setVsyncRequested(window as Container, true)
                }

                logger.info(decryptString(-1311091701, 1311093980, stringKey))
                // Comparing with false skips both true and null, and rootPane is non-null here
                // because rootPaneFlag could only be false if the let block ran.
                if (rootPaneFlag == false) {
                    logger.info(decryptString(-1311091702, -1311084040, stringKey))
                    rootPane.setField(decryptString(-1311091703, 1311101268, stringKey), true)
                }
            } // flushAwareAutoRecovery

            // The flush comes after any recovery, so it goes through the repaired state.
            if (flushAwareForceFlush)
                adapter.flush()
        }

        // The usual reschedule. The headless branch returned earlier, so it never reaches this
        // point.
        if (!isDisposed) {
            schedule(flushAwareIntervalMs)
        }
    }

    /**
     * ModalityState.any() lets the check run even while a modal dialog is open, so an overdue
     * flush is still caught then.
     */
    private fun schedule(delayMillis: Int) = addRequest(this::inspect, delayMillis, ModalityState.any())

    companion object {
        // Used in full as a Long for resolveMethod and truncated to Int for decryptString.
        private const val CLASS_KEY = 102169244655259L

        // These two tables must stay declared before every field that calls decryptString, because
        // companion initializers run top to bottom. Both hold 40 slots, and every index
        // decryptString computes must fall in 0..39.
        private val encryptedStrings: Array<String?> = unpackStrings()
        private val decryptedStrings = arrayOfNulls<String>(40)

        private val FLUSH_AWARE_ENABLED_KEY = decryptString(-562615815, 562622617, CLASS_KEY.toInt())
        private val FLUSH_AWARE_INFORM_KEY = decryptString(-562615816, 562614133, CLASS_KEY.toInt())
        private val FLUSH_AWARE_INTERVAL_KEY = decryptString(-562615809, 562622382, CLASS_KEY.toInt())
        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decryptString(-562615810, -562595193, CLASS_KEY.toInt())
        private val FLUSH_AWARE_FORCE_FLUSH_KEY = decryptString(-562615811, 562622801, CLASS_KEY.toInt())
        private val FLUSH_AWARE_AUTO_RECOVERY = decryptString(-562615812, 562623569, CLASS_KEY.toInt())

        // Each setting is read once, at class initialization. A missing value gives the default.
        // String.toBoolean is true only for "true", ignoring case, so "yes" gives false, and a
        // non-numeric interval such as "abc" falls back to 100.
        private val flushAwareEnabled =
            readSetting(decryptString(-562615872, -562594506, CLASS_KEY.toInt()))?.toBoolean() ?: true
        private val flushAwareInformEnabled =
            readSetting(decryptString(-562615865, -562621439, CLASS_KEY.toInt()))?.toBoolean() ?: true
        private val flushAwareIntervalMs =
            readSetting(decryptString(-562615866, 562594122, CLASS_KEY.toInt()))?.toIntOrNull() ?: 100
        private val flushAwareFirstFlushDelayMs =
            readSetting(decryptString(-562615867, -562607725, CLASS_KEY.toInt()))?.toIntOrNull() ?: 2000
        private val flushAwareForceFlush =
            readSetting(decryptString(-562615868, 562619878, CLASS_KEY.toInt()))?.toBoolean() ?: true
        private val flushAwareAutoRecovery =
            readSetting(decryptString(-562615813, -562625085, CLASS_KEY.toInt()))?.toBoolean() ?: true

        // Resolves a static method through ReflectionHelper by id and this class's key, and calls
        // it with a null receiver and the setting name. The result may be null, which the callers
        // treat as unset.
        private fun readSetting(name: String): String? {
            val args = ReflectionHelper.packArguments(name)
            val method = ReflectionHelper.resolveMethod(-2354695379107212614L, CLASS_KEY)
            return try {
                method.invoke(null, *args) as String?
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }

        private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

        // Builds the packed string table from its two blocks of length-prefixed chunks
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(40)
            // The first block fills from slot 0 and returns the next free slot, where the second
            // block begins, so the two blocks together must not exceed 40 entries.
            val count = unpackBlock("", 46, 7, strings, 0)
            unpackBlock("", 123, 25, strings, count)
            return strings
        }

        // Splits packed into chunks: the first chunk is firstChunkLength chars long, and the char
        // right after each chunk gives the next chunk's length. Each chunk is XOR-decoded into one
        // slot. It returns the next free slot once the end of packed is reached.
        private fun unpackBlock(packed: String, key: Int, firstChunkLength: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var chunkLength = firstChunkLength
            var index = 0
            while (true) {
                val chars = packed.substring(index, index + chunkLength).toCharArray()
                for (i in chars.indices) {
                    // The mask cycles every 7 positions. At i = 8, i % 7 is 1, so the mask is 123,
                    // and with key 46 the char is XORed with 46 xor 123 = 85.
                    val mask = when (i % 7) {
                        0 -> 12
                        1 -> 123
                        2 -> 72
                        3 -> 4
                        4 -> 78
                        5 -> 11
                        else -> 58
                    }
                    chars[i] = (chars[i].code xor (key xor mask)).toChar()
                }
                // Interning lets equal entries share a single String instance.
                target[count++] = String(chars).intern()
                index += chunkLength
                if (index >= packed.length) {
                    return count
                }
                chunkLength = packed[index].code
                index++
            }
        }

        // Decodes an entry of the packed string table on first use and caches it
        private fun decryptString(slot: Int, salt: Int, key: Int): String {
            // The slot argument is mixed with the key and a fixed constant, and only the low 16
            // bits are kept as the index; an index outside 0..39 throws
            // ArrayIndexOutOfBoundsException.
            val index = (slot xor key xor 0xfffff740.toInt()) and 0xffff
            // Decoded once and cached. The cache has no lock, so two threads may both decode the
            // same slot, which only produces equal interned strings.
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the entry's first char, mapped through substitute, becomes an
                // offset taken off both starting keys.
                val offset = substitute(chars[0].code and 0xff)
                val mixed = salt xor key
                // Both keys are wrapped into 0..255: a byte of 10 with an offset of 30 gives -20,
                // which becomes 236.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys. After each char, its key is
                // rotated right by 3 within 8 bits and XORed with the decoded char, so every char
                // depends on the decoded chars of the same parity before it. A key of 1 rotates to
                // 32.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }

        // Maps a byte value to another byte value by a fixed table. The caller masks its input to
        // 0..255, so the else branch only ever serves 255.
        private fun substitute(value: Int): Int = when (value) {
            0 -> 129
            1 -> 45
            2 -> 199
            3 -> 172
            4 -> 232
            5 -> 77
            6 -> 222
            7 -> 81
            8 -> 76
            9 -> 64
            10 -> 69
            11 -> 95
            12 -> 174
            13 -> 86
            14 -> 10
            15 -> 67
            16 -> 195
            17 -> 65
            18 -> 196
            19 -> 217
            20 -> 47
            21 -> 132
            22 -> 238
            23 -> 98
            24 -> 148
            25 -> 133
            26 -> 11
            27 -> 114
            28 -> 221
            29 -> 149
            30 -> 16
            31 -> 198
            32 -> 223
            33 -> 167
            34 -> 236
            35 -> 146
            36 -> 206
            37 -> 139
            38 -> 14
            39 -> 165
            40 -> 143
            41 -> 225
            42 -> 179
            43 -> 242
            44 -> 73
            45 -> 52
            46 -> 185
            47 -> 208
            48 -> 106
            49 -> 12
            50 -> 252
            51 -> 200
            52 -> 83
            53 -> 8
            54 -> 156
            55 -> 22
            56 -> 119
            57 -> 96
            58 -> 171
            59 -> 33
            60 -> 154
            61 -> 166
            62 -> 216
            63 -> 197
            64 -> 102
            65 -> 53
            66 -> 7
            67 -> 228
            68 -> 126
            69 -> 107
            70 -> 20
            71 -> 235
            72 -> 29
            73 -> 170
            74 -> 84
            75 -> 19
            76 -> 213
            77 -> 49
            78 -> 219
            79 -> 91
            80 -> 155
            81 -> 248
            82 -> 111
            83 -> 247
            84 -> 104
            85 -> 201
            86 -> 241
            87 -> 116
            88 -> 94
            89 -> 254
            90 -> 227
            91 -> 100
            92 -> 4
            93 -> 153
            94 -> 147
            95 -> 42
            96 -> 205
            97 -> 134
            98 -> 32
            99 -> 244
            100 -> 231
            101 -> 99
            102 -> 214
            103 -> 61
            104 -> 142
            105 -> 212
            106 -> 178
            107 -> 6
            108 -> 23
            109 -> 60
            110 -> 193
            111 -> 26
            112 -> 44
            113 -> 59
            114 -> 55
            115 -> 190
            116 -> 43
            117 -> 112
            118 -> 15
            119 -> 177
            120 -> 141
            121 -> 89
            122 -> 125
            123 -> 78
            124 -> 161
            125 -> 54
            126 -> 108
            127 -> 72
            128 -> 194
            129 -> 3
            130 -> 203
            131 -> 211
            132 -> 66
            133 -> 80
            134 -> 180
            135 -> 183
            136 -> 246
            137 -> 144
            138 -> 240
            139 -> 21
            140 -> 92
            141 -> 31
            142 -> 18
            143 -> 57
            144 -> 136
            145 -> 163
            146 -> 187
            147 -> 1
            148 -> 137
            149 -> 87
            150 -> 233
            151 -> 122
            152 -> 186
            153 -> 140
            154 -> 192
            155 -> 138
            156 -> 70
            157 -> 2
            158 -> 113
            159 -> 237
            160 -> 56
            161 -> 110
            162 -> 25
            163 -> 109
            164 -> 37
            165 -> 40
            166 -> 175
            167 -> 158
            168 -> 62
            169 -> 218
            170 -> 30
            171 -> 159
            172 -> 0
            173 -> 224
            174 -> 34
            175 -> 118
            176 -> 75
            177 -> 101
            178 -> 68
            179 -> 50
            180 -> 103
            181 -> 71
            182 -> 182
            183 -> 157
            184 -> 253
            185 -> 249
            186 -> 105
            187 -> 173
            188 -> 48
            189 -> 88
            190 -> 28
            191 -> 215
            192 -> 209
            193 -> 82
            194 -> 226
            195 -> 93
            196 -> 210
            197 -> 160
            198 -> 188
            199 -> 39
            200 -> 164
            201 -> 204
            202 -> 127
            203 -> 121
            204 -> 131
            205 -> 117
            206 -> 58
            207 -> 251
            208 -> 27
            209 -> 250
            210 -> 181
            211 -> 13
            212 -> 239
            213 -> 36
            214 -> 189
            215 -> 255
            216 -> 17
            217 -> 97
            218 -> 74
            219 -> 5
            220 -> 79
            221 -> 220
            222 -> 41
            223 -> 151
            224 -> 184
            225 -> 35
            226 -> 234
            227 -> 202
            228 -> 115
            229 -> 243
            230 -> 152
            231 -> 120
            232 -> 191
            233 -> 124
            234 -> 85
            235 -> 46
            236 -> 90
            237 -> 150
            238 -> 24
            239 -> 128
            240 -> 162
            241 -> 229
            242 -> 123
            243 -> 51
            244 -> 168
            245 -> 130
            246 -> 38
            247 -> 230
            248 -> 9
            249 -> 135
            250 -> 63
            251 -> 176
            252 -> 169
            253 -> 207
            254 -> 145
            else -> 245
        }
    }
}
