/*
 * Holds a connection state behind a lock and exposes it as a reactive property, a change signal
 * and a flow. Every write goes through updateValue, which ignores writes equal to the current
 * value, refuses a return to the initial state and allows only certain moves out of established,
 * rejected and closed states, throwing IllegalStateException on any other. Accepted writes fire
 * changeSignal after the lock is released. advise hands over the current value and subscribes
 * under the lock, while reset restores the initial value directly without notifying anyone.
 */
package com.intellij.platform.split.connection.core

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ObservableProperty : IProperty<ConnectionState>, IPropertyViewWithFlow<ConnectionState> {
    private val lock: ReentrantLock = ReentrantLock()
    /**
     * Starts at ConnectionStateConstants, which the setters can never store again, because
     * updateValue rejects it; only reset brings it back.
     */
    private var storedValue: ConnectionState = ConnectionStateConstants

    private val changeSignal: Signal<ConnectionState> = Signal()

    override var value: ConnectionState
        get() = storedValue
        set(newValue) {
            // A write equal to the current value returns false and fires nothing; a forbidden
            // transition throws before the signal is reached.
            if (updateValue(newValue)) {
                // updateValue has already released the lock, so subscribers run without holding
                // it.
                changeSignal.fire(newValue)
            }
        }

    override fun set(value: ConnectionState) {
        this.value = value
    }

    // Only applies the new value while the current one is the initial or the pending state.
    fun setValueIfChanged(newValue: ConnectionState): Boolean {
        val changed: Boolean
        lock.withLock {
            // The lock is reentrant, so updateValue can take it again; holding it across the state
            // test and the update keeps other threads from changing the state in between. For
            // example, after Pending moves to Established, a second call with Closed returns
            // false.
            changed = if (value == ConnectionStateConstants || value == PendingState) updateValue(newValue) else false
        }
        if (changed) {
            changeSignal.fire(newValue)
        }
        return changed
    }

    fun setValueThen(newValue: ConnectionState, block: () -> Unit) {
        // block runs only after an accepted change, and after subscribers were notified.
        if (!setValueIfChanged(newValue)) return
        block()
    }

    override fun asFlow(): Flow<ConnectionState> {
        return ObservableFlow(this)
    }

    // Stores the new value unless the current state does not allow the transition;
    // returns whether the value was replaced.
    private fun updateValue(newValue: ConnectionState): Boolean {
        lock.withLock {
            // Only a differing value continues; an equal one is a no-op and not an error.
            if (storedValue == newValue) return false
            // The message combines decoded text with the current state.
            check(newValue != ConnectionStateConstants) {
                decodeString(2015385729, 2015387340, -2015394310) + storedValue +
                    decodeString(2015385734, -2015369528, -2015394310)
            }
            // From an established state the only accepted targets are another EstablishedState
            // value or ClosedState.
            if (storedValue is EstablishedState) {
                when (newValue) {
                    is ConnectionStateConstants -> error(decodeString(2015385735, 2015373735, -2015394310))
                    is EstablishedState, is ClosedState -> Unit
                    is RejectedState -> error(
                        decodeString(2015385732, -2015378132, -2015394310) + storedValue +
                            decodeString(2015385733, -2015383906, -2015394310) + newValue
                    )
                    is PendingState -> error(
                        decodeString(2015385738, -2015386127, -2015394310) + storedValue +
                            decodeString(2015385739, 2015377428, -2015394310) + newValue
                    )
                }
            }
            // A rejected state may move only to ClosedState or to another RejectedState value.
            if (storedValue is RejectedState) {
                when (newValue) {
                    is ConnectionStateConstants -> error(decodeString(2015385736, 2015368363, -2015394310))
                    is EstablishedState -> error(
                        decodeString(2015385738, -2015386127, -2015394310) + storedValue +
                            decodeString(2015385739, 2015377428, -2015394310) + newValue
                    )
                    is ClosedState, is RejectedState -> Unit
                    is PendingState -> error(
                        decodeString(2015385738, -2015386127, -2015394310) + storedValue +
                            decodeString(2015385739, 2015377428, -2015394310) + newValue
                    )
                }
            }
            // ClosedState is terminal; only another ClosedState value is accepted.
            if (storedValue is ClosedState) {
                when (newValue) {
                    is ConnectionStateConstants -> error(decodeString(2015385736, 2015368363, -2015394310))
                    is EstablishedState, is PendingState, is RejectedState -> error(
                        decodeString(2015385738, -2015386127, -2015394310) + storedValue +
                            decodeString(2015385739, 2015377428, -2015394310) + newValue
                    )
                    is ClosedState -> Unit
                }
            }
            // The initial and pending states reach this line with any value except
            // ConnectionStateConstants.
            storedValue = newValue
            return true
        }
    }

    override fun advise(lifetime: Lifetime, handler: (ConnectionState) -> Unit) {
        // With a dead lifetime the handler is not even given the current value.
        if (!lifetime.isAlive) return
        // Because every stored-value update takes this lock, no update can land between reading
        // the current value and subscribing.
        lock.withLock {
            handler(value)
            change.advise(lifetime, handler)
        }
    }

    override val change: ISource<ConnectionState>
        get() = changeSignal

    fun reset() {
        lock.withLock {
            // Skips the transition checks and fires no signal, so subscribers keep seeing the last
            // value they were sent.
            storedValue = ConnectionStateConstants
        }
    }

    companion object {
        @Suppress("all")
        private val encodedStrings = arrayOfNulls<String>(13)

        @Suppress("all")
        private val decodedStrings = arrayOfNulls<String>(13)

        /**
         * Indexed by the low byte of an encoded string's first char; the entry found is subtracted
         * from both key bytes.
         */
        private val DECODE_SHIFTS = intArrayOf(
            69, 13, 155, 88, 78, 119, 94, 188, 187, 252, 190, 152, 167, 185, 46, 234, 207, 36, 80, 26,
            20, 39, 235, 42, 159, 220, 64, 10, 0, 2, 59, 38, 229, 236, 189, 131, 243, 47, 156, 110,
            45, 117, 33, 32, 1, 194, 230, 55, 218, 123, 163, 240, 108, 5, 103, 98, 247, 104, 151, 18,
            209, 66, 184, 92, 183, 22, 129, 73, 53, 41, 162, 139, 215, 105, 228, 109, 197, 4, 192, 84,
            50, 68, 35, 3, 181, 154, 203, 70, 140, 147, 174, 164, 15, 75, 74, 95, 141, 85, 106, 182,
            113, 12, 112, 146, 254, 169, 232, 28, 222, 172, 171, 17, 72, 175, 241, 200, 180, 9, 116, 177,
            178, 63, 29, 86, 165, 251, 253, 126, 202, 128, 87, 157, 216, 137, 223, 161, 43, 54, 60, 168,
            173, 160, 134, 6, 7, 133, 120, 179, 214, 246, 132, 136, 176, 121, 195, 90, 82, 255, 245, 25,
            14, 79, 101, 91, 248, 31, 118, 127, 142, 206, 57, 102, 238, 122, 76, 225, 114, 27, 37, 89,
            8, 191, 30, 217, 62, 227, 40, 237, 150, 97, 67, 21, 125, 16, 193, 138, 56, 44, 71, 210,
            58, 211, 186, 149, 83, 158, 204, 93, 153, 226, 49, 34, 212, 199, 11, 51, 196, 201, 99, 205,
            242, 107, 231, 96, 19, 145, 130, 208, 52, 77, 221, 244, 249, 219, 24, 144, 135, 239, 198, 166,
            100, 148, 224, 124, 250, 143, 111, 233, 115, 65, 81, 61, 213, 48, 170, 23
        )

        // Decodes an encoded string constant and caches the result.
        private fun decodeString(indexBits: Int, keyBits: Int, mask: Int): String {
            // The slot is the low 16 bits of the three arguments XORed with a constant, so the
            // same arguments always select the same slot.
            val arrayIndex = (indexBits xor mask xor 0xFFFFDD78.toInt()) and 0xFFFF
            // Each slot is decoded once; later calls return the cached string.
            if (decodedStrings[arrayIndex] == null) {
                val buf = encodedStrings[arrayIndex]!!.toCharArray()
                val initB = DECODE_SHIFTS[buf[0].code.and(255)]
                // xor1 starts from the low byte of keyBits xor mask, and xor2 from the next byte,
                // each minus the table entry, kept within 0..255.
                var xor1 = 255.and((keyBits xor mask).and(255).minus(initB))
                var xor2 = 255.and((keyBits xor mask).and(65535).ushr(8).minus(initB))
                for (bufIndex in buf.indices) {
                    val c = buf[bufIndex]
                    // Chars at even positions use xor1 and chars at odd positions use xor2, so
                    // each key evolves over every other char.
                    if (bufIndex % 2 == 0) {
                        buf[bufIndex] = (c.code xor xor1).toChar()
                        // The next key is the decoded char XORed with the old key rotated within
                        // eight bits.
                        xor1 = 255.and(buf[bufIndex].code xor xor1.shl(5).or(xor1.ushr(3)))
                    } else {
                        buf[bufIndex] = (c.code xor xor2).toChar()
                        xor2 = 255.and(buf[bufIndex].code xor xor2.shl(5).or(xor2.ushr(3)))
                    }
                }
                // Interned, so repeated decodes share one String instance.
                decodedStrings[arrayIndex] = String(buf).intern()
            }
            return decodedStrings[arrayIndex]!!
        }
    }
}
