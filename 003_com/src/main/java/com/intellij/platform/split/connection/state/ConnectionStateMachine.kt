/*
 * Keeps a connection's state in a shared flow, checks each requested state against a fixed
 * transition table, and passes every published state to the subclass's handleState. Callers submit
 * states through emitState. An allowed state goes into a private sink flow, one coroutine copies
 * it into stateFlow, and a second coroutine calls handleState for each state in stateFlow, one
 * after another, inside the given scope. Both flows replay their latest value, and emitState uses
 * that to learn the current state. Log and exception texts come from a packed string table in the
 * companion, which is decoded once per slot and then cached.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.core.ConnectionRegistry
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The base class for managing the connection state:
 *
 * - When a connection is being established, the flow is: [ConnectionStateKind.NotConnected] -> [ConnectionStateKind.Connecting]
 *   -> [ConnectionStateKind.Connected].
 * - A closed, faulted or declined connection can be retried with a new [ConnectionStateKind.Connecting] state.
 * - A transition to [ConnectionStateKind.NotConnected] is prohibited and throws an exception.
 * - [ConnectionStateKind.Terminated] is final: any transition out of it throws an exception.
 * - Other unexpected transitions are reported as errors but still allowed.
 *
 *   See inheritors for more details.
 */
abstract class ConnectionStateMachine(protected val scope: CoroutineScope) {
  /**
   * Put in front of the debug messages of emitState and isTransitionAllowed; each subclass
   * supplies its own value.
   */
  abstract val tag: String

  /**
   * Replay of 1 keeps the latest published state, so awaitFirstState and new subscribers to
   * sharedState get it at once. The extra buffer of 10 lets the copier run ahead of a slow
   * handleState before it suspends.
   */
  protected val stateFlow = MutableSharedFlow<ConnectionStateKind>(replay = REPLAY, extraBufferCapacity = BUFFER_CAPACITY)
  /**
   * Receives only states that passed isTransitionAllowed. Its replay cache is the current state
   * for the next check, even if the copier has not yet moved that state into stateFlow, so
   * back-to-back emitState calls are checked against each other.
   */
  private val stateSink = MutableSharedFlow<ConnectionStateKind>(replay = REPLAY, extraBufferCapacity = BUFFER_CAPACITY)

  init {
    // With no subscribers yet, tryEmit stores the value in the replay slot and succeeds, so
    // stateFlow starts at NotConnected while stateSink starts empty.
    stateFlow.tryEmit(INITIAL_STATE)
    // handleState runs for one state at a time, in order. If several states are published before
    // this collector subscribes, it sees only the latest, because without subscribers only the
    // replay slot is kept.
    scope.launch {
      stateFlow.collect { state -> handleState(state) }
    }
    scope.launch {
      // emitState lets only allowed transitions through to the published state
      stateSink.collect { newState -> stateFlow.emit(newState) }
    }
    if (ignoreExceptionOnEachAttempt == 0) {
      ConnectionRegistry.register(arrayOfNulls<ConnectionRegistry>(1))
    }
  }

  /**
   * A read-only view of stateFlow; each new subscriber first gets the latest published state.
   */
  val sharedState: SharedFlow<ConnectionStateKind>
    get() = stateFlow.asSharedFlow()

  abstract suspend fun terminate(exitCode: Int, message: String?)

  /**
   * Finds the current state as the last value let into stateSink or, before any state has passed,
   * the replayed NotConnected from stateFlow. A false result from isTransitionAllowed drops the
   * state without notice; for example, Connecting followed by Connecting publishes only once.
   * Exceptions from the table reach the caller, and nothing is emitted.
   */
  suspend fun emitState(state: ConnectionStateKind) {
    // The lambda runs only when debug logging is on, so the table entry is decoded only then.
    logger.debug { "$tag${decrypt(1529849040 + 27947, 1529849040 + (-15245).toChar().code, 31733983465545L.toInt())}$state" }
    // Checked against the last state let through; a prohibited transition throws here, to the caller
    if (isTransitionAllowed(stateSink.replayCache.lastOrNull() ?: awaitFirstState(), state)) {
      // Can suspend while the copier is behind by more than the sink's buffer.
      stateSink.emit(state)
    }
  }

  /**
   * Called only while stateSink is still empty. At that point stateFlow holds only NotConnected,
   * so this returns at once.
   */
  internal suspend fun awaitFirstState(): ConnectionStateKind = stateFlow.first()
  /**
   * Called by the collector in init for every published state, one at a time, so a slow
   * implementation delays all later states.
   */
  internal abstract suspend fun handleState(state: ConnectionStateKind)

  /**
   * Returns true to publish, false to drop a repeat of the same state, or throws. For example,
   * Connected to Connecting logs an error but returns true, so the state moves on, while Faulted
   * to Faulted returns false.
   */
  private fun isTransitionAllowed(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    logger.debug {
      "$tag${decrypt(1911655950 - (-20085).toChar().code, 1911655950 - (-26772).toChar().code, 15752028429618L.toInt())}$currentValue${decrypt(1911655950 - (-20084).toChar().code, 1911524880 + (-3277).toChar().code, 15752028429618L.toInt())}$newValue"
    }
    // The when expressions have no else branch, so a new kind of ConnectionStateKind will not
    // compile until every row handles it.
    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> logInvalidTransition(currentValue, newValue)
      }
      is ConnectionStateKind.Connecting -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> false
        is ConnectionStateKind.Connected -> true
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Connected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connected -> false
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Faulted -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> false
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Closed -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> false
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Declined -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> false
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Terminated -> when (newValue) {
        is ConnectionStateKind.NotConnected,
        is ConnectionStateKind.Connecting,
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Faulted,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined -> failTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> false
      }
    }
  }

  /**
   * Returns Nothing so it can stand in a Boolean branch; the message puts two decoded table
   * entries around the two states.
   */
  private fun failNotConnectedTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing =
    throw IllegalStateException("${decrypt(-1272820770 + -(-19989).toChar().code, 1272820770 + 23636, 47095589263428L.toInt())}$currentState" +
                                "${decrypt(-1272820770 + -(-19988).toChar().code, -1272820770 + -(-14088).toChar().code, 47095589263428L.toInt())}$newState")

  /**
   * Logs at error level, then returns true, so the unexpected transition is still published.
   */
  private fun logInvalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    logger.error("${decrypt(-1089847050 + -(-28171).toChar().code, -1089847050 + -(-28776).toChar().code, 99893439262388L.toInt())}$currentState"
                 + "${decrypt(-1089847050 + -(-28172).toChar().code, -1089847050 + -(-29472).toChar().code, 99893439262388L.toInt())}$newState")
    return true
  }

  /**
   * Reached for every target except Terminated itself, which returns false instead, so repeated
   * terminations are dropped without an error.
   */
  private fun failTerminatedTransition(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing =
    throw IllegalStateException("${decrypt(-436856310 - -(-20042).toChar().code, 436856310 - (-13189).toChar().code, 67461488118388L.toInt())}$currentState" +
                                "${decrypt(-436856310 - -(-20040).toChar().code, -436856310 - -(-18740).toChar().code, 67461488118388L.toInt())}$newState")

  companion object {
    // Public and mutable. It is read by the init block when each instance is built and by
    // RETRY_DELAY on every read.
    @JvmStatic
    var ignoreExceptionOnEachAttempt: Int = 120

    private const val REPLAY: Int = 1

    private const val BUFFER_CAPACITY: Int = 10

    // Computed on each read: 50 when ignoreExceptionOnEachAttempt is 0, otherwise 0, so the
    // default of 120 gives 0. Java callers see it as getRetryDelay.
    @JvmStatic
    @get:JvmName("getRetryDelay")
    val RETRY_DELAY: Int
      get() = if (ignoreExceptionOnEachAttempt == 0) 50 else 0

    // Built once when the companion is initialised; slots stay fixed and are indexed by decrypt.
    private val encryptedStrings: Array<String?> = unpackStrings()
    // The decoded text of each slot, null until decrypt first runs for that slot.
    private val decryptedStrings: Array<String?> = arrayOfNulls(9)

    private val logger: Logger = logger<Companion>()
    private val INITIAL_STATE: ConnectionStateKind = ConnectionStateKind.NotConnected

    // Splits the packed blobs into length-prefixed segments and unmasks each of them
    private fun unpackStrings(): Array<String?> {
      // The nine slots must cover every segment of both blobs; one more segment would throw an
      // ArrayIndexOutOfBoundsException at the store below.
      val strings = arrayOfNulls<String>(9)
      var count = 0
      // Each blob gives its first segment length directly; every later length is the char that
      // follows the previous segment.
      for ((blob, firstLength, mask) in listOf(Triple("", 14, 33), Triple("", 34, 59))) {
        // Starts at -1 because each pass increments first. With a first length of 14, chars 0 to
        // 13 are read, position becomes 14, blob[14] gives the next length, and the next pass
        // starts reading at 15, skipping the length char.
        var position = -1
        var length = firstLength
        while (true) {
          position++
          val chars = blob.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            // The key depends on the index within the segment and repeats every seven chars, so
            // indexes 0 and 7 use the same unpackKey slot.
            chars[index] = (chars[index].code xor (mask xor unpackKey(index % 7))).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          // Stops when a segment ends at or past the end of the blob, so a trailing length char is
          // never read.
          if (position >= blob.length) break
          length = blob[position].code
        }
      }
      return strings
    }

    // Callers pass index % 7, so slot 6 takes the else branch.
    private fun unpackKey(slot: Int): Int = when (slot) {
      0 -> 81; 1 -> 101; 2 -> 109; 3 -> 51; 4 -> 32; 5 -> 6
      else -> 98
    }

    // Decodes an entry of the packed string table once and caches the result
    private fun decrypt(index: Int, key: Int, seed: Int): String {
      // Keeps the low 16 bits of the mixed value; the result must fall in 0..8, or the array reads
      // below throw.
      val slot = (index xor seed xor 0xffffc1b3.toInt()) and 0xffff
      // A slot is decoded once, and later calls return the cached string.
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first char's low byte, passed through substitute, lowers both starting keys.
      val shift = substitute(chars[0].code and 0xff)
      val mixed = key xor seed
      // Uses the low byte of key xor seed; with a low byte of 10 and a shift of 20, evenKey
      // becomes -10 + 256 = 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      // The second byte of key xor seed, lowered by the same shift and wrapped into 0..255.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions each keep their own running key, so each char depends on the
      // decoded chars of the same parity before it.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the just-decoded char; key 1 becomes 32
          // before the xor. The mask keeps the key in a byte even when the char code is above 255.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interned so that equal texts share one instance before they are cached.
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }

    // Maps a byte to another byte; the caller masks its input to 0..255, so only 255 falls to the
    // else branch.
    private fun substitute(value: Int): Int = when (value) {
      0 -> 208; 1 -> 160; 2 -> 92; 3 -> 148; 4 -> 164; 5 -> 18; 6 -> 147; 7 -> 22
      8 -> 59; 9 -> 27; 10 -> 156; 11 -> 228; 12 -> 112; 13 -> 12; 14 -> 159; 15 -> 249
      16 -> 169; 17 -> 47; 18 -> 165; 19 -> 181; 20 -> 235; 21 -> 38; 22 -> 170; 23 -> 124
      24 -> 51; 25 -> 83; 26 -> 247; 27 -> 89; 28 -> 186; 29 -> 223; 30 -> 227; 31 -> 205
      32 -> 8; 33 -> 21; 34 -> 139; 35 -> 199; 36 -> 49; 37 -> 162; 38 -> 118; 39 -> 132
      40 -> 190; 41 -> 218; 42 -> 212; 43 -> 246; 44 -> 56; 45 -> 44; 46 -> 189; 47 -> 34
      48 -> 48; 49 -> 102; 50 -> 145; 51 -> 176; 52 -> 84; 53 -> 97; 54 -> 94; 55 -> 62
      56 -> 196; 57 -> 122; 58 -> 184; 59 -> 220; 60 -> 110; 61 -> 180; 62 -> 201; 63 -> 237
      64 -> 79; 65 -> 10; 66 -> 42; 67 -> 41; 68 -> 127; 69 -> 100; 70 -> 74; 71 -> 140
      72 -> 119; 73 -> 35; 74 -> 248; 75 -> 177; 76 -> 9; 77 -> 167; 78 -> 154; 79 -> 141
      80 -> 200; 81 -> 183; 82 -> 191; 83 -> 135; 84 -> 241; 85 -> 37; 86 -> 78; 87 -> 234
      88 -> 230; 89 -> 96; 90 -> 26; 91 -> 153; 92 -> 121; 93 -> 211; 94 -> 250; 95 -> 185
      96 -> 1; 97 -> 209; 98 -> 130; 99 -> 217; 100 -> 23; 101 -> 226; 102 -> 13; 103 -> 207
      104 -> 221; 105 -> 254; 106 -> 0; 107 -> 137; 108 -> 117; 109 -> 163; 110 -> 28; 111 -> 81
      112 -> 45; 113 -> 125; 114 -> 85; 115 -> 225; 116 -> 114; 117 -> 168; 118 -> 166; 119 -> 204
      120 -> 222; 121 -> 251; 122 -> 65; 123 -> 67; 124 -> 215; 125 -> 55; 126 -> 14; 127 -> 239
      128 -> 98; 129 -> 149; 130 -> 46; 131 -> 115; 132 -> 33; 133 -> 192; 134 -> 90; 135 -> 126
      136 -> 50; 137 -> 240; 138 -> 129; 139 -> 255; 140 -> 15; 141 -> 66; 142 -> 161; 143 -> 75
      144 -> 134; 145 -> 68; 146 -> 25; 147 -> 150; 148 -> 213; 149 -> 29; 150 -> 210; 151 -> 2
      152 -> 76; 153 -> 19; 154 -> 131; 155 -> 175; 156 -> 103; 157 -> 39; 158 -> 229; 159 -> 99
      160 -> 53; 161 -> 142; 162 -> 146; 163 -> 17; 164 -> 113; 165 -> 202; 166 -> 32; 167 -> 128
      168 -> 61; 169 -> 72; 170 -> 5; 171 -> 30; 172 -> 198; 173 -> 188; 174 -> 138; 175 -> 60
      176 -> 71; 177 -> 73; 178 -> 3; 179 -> 43; 180 -> 219; 181 -> 86; 182 -> 57; 183 -> 151
      184 -> 253; 185 -> 173; 186 -> 252; 187 -> 111; 188 -> 106; 189 -> 104; 190 -> 231; 191 -> 31
      192 -> 206; 193 -> 152; 194 -> 236; 195 -> 242; 196 -> 155; 197 -> 245; 198 -> 87; 199 -> 174
      200 -> 16; 201 -> 144; 202 -> 20; 203 -> 40; 204 -> 216; 205 -> 133; 206 -> 158; 207 -> 193
      208 -> 238; 209 -> 108; 210 -> 4; 211 -> 157; 212 -> 178; 213 -> 203; 214 -> 107; 215 -> 70
      216 -> 52; 217 -> 182; 218 -> 93; 219 -> 136; 220 -> 194; 221 -> 243; 222 -> 36; 223 -> 187
      224 -> 120; 225 -> 7; 226 -> 64; 227 -> 172; 228 -> 69; 229 -> 195; 230 -> 244; 231 -> 77
      232 -> 58; 233 -> 233; 234 -> 24; 235 -> 63; 236 -> 116; 237 -> 224; 238 -> 95; 239 -> 101
      240 -> 197; 241 -> 179; 242 -> 80; 243 -> 109; 244 -> 214; 245 -> 88; 246 -> 123; 247 -> 171
      248 -> 6; 249 -> 11; 250 -> 232; 251 -> 143; 252 -> 82; 253 -> 105; 254 -> 54
      else -> 91
    }
  }
}
