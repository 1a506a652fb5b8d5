/*
 * Wraps an already-open SocketChannel as a ByteChannelConnection and publishes its connection
 * state through the `connected` property. On construction it rejects a closed channel, logs every
 * state change and starts monitorConnection on the IO dispatcher through the lifetime, with a
 * handler that cancels that job and closes the channel. monitorConnection finishes the connect,
 * waits for it, sets EstablishedState, then waits for the channel to stop being connected and sets
 * DisconnectedState, or sets an error on failure. Log and message texts come from a companion
 * string table that unpack fills at class load and decode resolves lazily.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.intellij.platform.split.connection.core.ConnectionError
import com.intellij.platform.split.connection.core.ConnectionRegistry
import com.intellij.platform.split.connection.core.EstablishedState
import com.intellij.platform.split.connection.core.DisconnectedState
import com.intellij.platform.split.connection.core.ObservableProperty
import com.intellij.platform.split.connection.settings.client.timeouts.ConnectionSettings
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible

class SocketConnection(lifetime: Lifetime, name: String, socketChannel: SocketChannel) :
  ByteChannelConnection {
  /**
   * The display name is a decoded prefix followed by the caller-supplied name, and every log line
   * in this class starts with it.
   */
  override val name: String = decode(-554466492, -554441802, 106232275534796L.toInt()) + name
  /**
   * Only monitorConnection writes this property; the listener registered in init only reads it for
   * logging.
   */
  override val connected: ObservableProperty = ObservableProperty()
  override val byteChannel: ByteChannel = socketChannel
  /**
   * Kept with its concrete type because finishConnect, isConnected and isOpen are not part of the
   * ByteChannel view exposed above.
   */
  private val socketChannel: SocketChannel = socketChannel

  init {
    // Every decode call in this class passes this value as the seed; toInt keeps only the low 32
    // bits of the Long.
    val key = 106232275534796L.toInt()
    // require throws IllegalArgumentException before any listener or job is set up, so a closed
    // channel never gets a monitor.
    require(socketChannel.isOpen) {
      this.name + decode(-554466493, 554449516, key) + javaClass.simpleName + decode(-554466494, 554460497, key)
    }
    // asNullable turns the wrapped previous value into a nullable one, so describeStateChange can
    // also handle a notification with no prior state.
    connected.adviseWithPrev(lifetime) { prev, current ->
      logger().info(describeStateChange(prev.asNullable, current))
    }
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(decode(-554466495, 554441801, key), ConnectionSettings.timeouts.connectTimeout,
      { job: Job ->
        job.cancel()
        // The monitor job is cancelled first so that it stops polling, and close runs only if the
        // channel is still open.
        if (socketChannel.isOpen) {
          try {
            socketChannel.close()
          }
          catch (ex: ProcessCanceledException) {
            throw ex
          }
          catch (ex: CancellationException) {
            throw ex
          }
          catch (ex: Throwable) {
            logger().warn(null, ex)
          }
        }
      }, Dispatchers.IO) { monitorConnection() }
  }

  /**
   * Runs as a single suspend sequence of finishConnect, a connect poll, EstablishedState, a
   * liveness poll and DisconnectedState, and each failure exit stops it at the first failing step.
   */
  private suspend fun monitorConnection() {
    val key = 50965876036509L.toInt()
    // The connect poll uses 10 ms steps and the liveness poll 50 ms steps; a connect that
    // completes 25 ms after the call leaves the first loop after about three delays.
    val connectInterval = 10.milliseconds
    val waitInterval = 50.milliseconds
    try {
      logger().debug { name + decode(-1794092271, -1794108929, key) }
      try {
        logger().trace { name + decode(-1794092258, -1794092140, key) }
        // runInterruptible lets coroutine cancellation interrupt this blocking call. For a
        // non-blocking channel, finishConnect returns false while the connect is still pending,
        // which is why the loop below keeps polling.
        runInterruptible { socketChannel.finishConnect() }
      }
      catch (ex: Throwable) {
        logger().warn(name + decode(-1794092257, 1794111482, key), ex)
        // Any failure of finishConnect becomes an error state and ends monitoring without ever
        // publishing EstablishedState.
        connected.setError(ConnectionError(ex))
        return
      }
      logger().trace { name + decode(-1794092260, 1794112511, key) }
      while (!socketChannel.isConnected && socketChannel.isOpen) {
        delay(connectInterval)
      }
      // The poll also ends when the channel is closed during the wait, and that case is reported
      // as an error wrapping an IOException.
      if (!socketChannel.isOpen) {
        logger().trace { name + decode(-1794092259, 1794082489, key) }
        connected.setError(ConnectionError(IOException(decode(-1794092262, 1794093305, key))))
        return
      }
      logger().debug { name + decode(-1794092261, 1794098965, key) }
      connected.set(EstablishedState)
      logger().debug { name + decode(-1794092264, -1794083394, key) }
      try {
        // The state stays EstablishedState for as long as this loop runs.
        while (socketChannel.isConnected) {
          delay(waitInterval)
        }
      }
      catch (ex: Throwable) {
        // delay throws when the job is cancelled. The state is set to disconnected before the
        // rethrow so that listeners see the drop, and the outer catch then logs the exception and
        // rethrows it again.
        logger().debug { name + decode(-1794092282, -1794109534, key) }
        connected.set(DisconnectedState)
        throw ex
      }
      logger().debug { name + decode(-1794092263, 1794086147, key) }
      connected.set(DisconnectedState)
      logger().debug { name + decode(-1794092281, 1794097953, key) }
    }
    catch (ex: CancellationException) {
      // Cancellation is logged and rethrown without setting an error state.
      logger().debug { name + decode(-1794092284, 1794093921, key) }
      throw ex
    }
    catch (ex: Throwable) {
      // Any other failure is logged together with its message and published as an error state.
      logger().warn(name + decode(-1794092283, 1794089234, key) + ex.message, ex)
      connected.setError(ConnectionError(ex))
    }
  }

  companion object {
    /**
     * encodedStrings is filled once in init, and decodedStrings caches each entry by the same
     * index the first time decode resolves it.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both blocks write into one 24-slot array: the first returns how many entries it stored,
      // and the second continues from that slot.
      val strings = arrayOfNulls<String>(24)
      val count = unpack("", 8, 57, strings, 0)
      unpack("", 7, 126, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(24)
    }

    // Splits a length-prefixed block into the string table, undoing the per-character xor.
    private fun unpack(data: String, firstLength: Int, base: Int, target: Array<String?>, start: Int): Int {
      // The first chunk has length firstLength. Each later chunk is preceded by one character
      // whose code is its length, which is why pos starts at -1 and is advanced before each read.
      // With firstLength 3, the chunk is characters 0 to 2, the length character sits at position
      // 3, and the next chunk starts at 4.
      var count = start
      var length = firstLength
      var pos = -1
      while (true) {
        pos++
        val chars = data.substring(pos, pos + length).toCharArray()
        var i = 0
        do {
          // Character i of a chunk is xored with base xor one of seven shifts chosen by i mod 7,
          // so the pattern repeats every seven characters.
          val shift = when (i % 7) {
            0 -> 54
            1 -> 34
            2 -> 61
            3 -> 15
            4 -> 29
            5 -> 58
            else -> 96
          }
          chars[i] = (chars[i].code xor (base xor shift)).toChar()
          i++
        } while (i < chars.size)
        target[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) {
          return count
        }
        length = data[pos].code
      }
    }

    // Decodes an entry of the string table once and caches the result.
    private fun decode(id: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of id xor seed xor a fixed mask, so the same id gives
      // different slots under different seeds.
      val index = (id xor seed xor 0xffff808b.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The offset is taken from a fixed table indexed by the low byte of the first encoded
        // character; byte 255 falls to the else branch.
        val offset = when (chars[0].code and 0xff) {
          0 -> 58; 1 -> 169; 2 -> 229; 3 -> 185; 4 -> 54; 5 -> 242; 6 -> 45; 7 -> 145
          8 -> 117; 9 -> 30; 10 -> 148; 11 -> 194; 12 -> 27; 13 -> 116; 14 -> 119; 15 -> 164
          16 -> 55; 17 -> 12; 18 -> 245; 19 -> 163; 20 -> 49; 21 -> 170; 22 -> 78; 23 -> 51
          24 -> 172; 25 -> 244; 26 -> 192; 27 -> 10; 28 -> 42; 29 -> 112; 30 -> 190; 31 -> 188
          32 -> 131; 33 -> 34; 34 -> 201; 35 -> 15; 36 -> 237; 37 -> 120; 38 -> 111; 39 -> 233
          40 -> 36; 41 -> 61; 42 -> 28; 43 -> 44; 44 -> 195; 45 -> 86; 46 -> 212; 47 -> 91
          48 -> 80; 49 -> 63; 50 -> 191; 51 -> 193; 52 -> 94; 53 -> 62; 54 -> 175; 55 -> 16
          56 -> 38; 57 -> 109; 58 -> 26; 59 -> 254; 60 -> 247; 61 -> 7; 62 -> 196; 63 -> 74
          64 -> 140; 65 -> 17; 66 -> 68; 67 -> 96; 68 -> 152; 69 -> 187; 70 -> 240; 71 -> 32
          72 -> 110; 73 -> 60; 74 -> 250; 75 -> 182; 76 -> 138; 77 -> 72; 78 -> 135; 79 -> 100
          80 -> 220; 81 -> 88; 82 -> 126; 83 -> 103; 84 -> 252; 85 -> 156; 86 -> 143; 87 -> 9
          88 -> 69; 89 -> 251; 90 -> 223; 91 -> 8; 92 -> 118; 93 -> 87; 94 -> 5; 95 -> 13
          96 -> 221; 97 -> 64; 98 -> 35; 99 -> 73; 100 -> 198; 101 -> 22; 102 -> 235; 103 -> 179
          104 -> 174; 105 -> 75; 106 -> 39; 107 -> 203; 108 -> 232; 109 -> 248; 110 -> 114; 111 -> 21
          112 -> 24; 113 -> 238; 114 -> 76; 115 -> 11; 116 -> 81; 117 -> 46; 118 -> 29; 119 -> 157
          120 -> 210; 121 -> 108; 122 -> 168; 123 -> 183; 124 -> 161; 125 -> 123; 126 -> 173; 127 -> 177
          128 -> 206; 129 -> 37; 130 -> 167; 131 -> 253; 132 -> 236; 133 -> 218; 134 -> 234; 135 -> 217
          136 -> 104; 137 -> 4; 138 -> 101; 139 -> 228; 140 -> 2; 141 -> 181; 142 -> 14; 143 -> 224
          144 -> 1; 145 -> 176; 146 -> 66; 147 -> 213; 148 -> 154; 149 -> 231; 150 -> 57; 151 -> 184
          152 -> 132; 153 -> 67; 154 -> 125; 155 -> 137; 156 -> 31; 157 -> 82; 158 -> 113; 159 -> 53
          160 -> 241; 161 -> 136; 162 -> 134; 163 -> 133; 164 -> 211; 165 -> 180; 166 -> 122; 167 -> 115
          168 -> 79; 169 -> 0; 170 -> 159; 171 -> 19; 172 -> 65; 173 -> 56; 174 -> 128; 175 -> 71
          176 -> 230; 177 -> 99; 178 -> 93; 179 -> 41; 180 -> 255; 181 -> 92; 182 -> 226; 183 -> 124
          184 -> 160; 185 -> 219; 186 -> 85; 187 -> 204; 188 -> 197; 189 -> 149; 190 -> 98; 191 -> 142
          192 -> 151; 193 -> 20; 194 -> 171; 195 -> 6; 196 -> 239; 197 -> 107; 198 -> 215; 199 -> 139
          200 -> 52; 201 -> 90; 202 -> 83; 203 -> 243; 204 -> 153; 205 -> 43; 206 -> 121; 207 -> 146
          208 -> 144; 209 -> 216; 210 -> 246; 211 -> 130; 212 -> 166; 213 -> 162; 214 -> 84; 215 -> 70
          216 -> 227; 217 -> 209; 218 -> 77; 219 -> 97; 220 -> 207; 221 -> 129; 222 -> 178; 223 -> 186
          224 -> 208; 225 -> 205; 226 -> 48; 227 -> 25; 228 -> 200; 229 -> 222; 230 -> 199; 231 -> 189
          232 -> 95; 233 -> 102; 234 -> 214; 235 -> 89; 236 -> 33; 237 -> 127; 238 -> 59; 239 -> 158
          240 -> 47; 241 -> 23; 242 -> 150; 243 -> 3; 244 -> 106; 245 -> 165; 246 -> 202; 247 -> 40
          248 -> 147; 249 -> 141; 250 -> 18; 251 -> 105; 252 -> 50; 253 -> 249; 254 -> 225
          else -> 155
        }
        // Two 8-bit keys come from byte 0 and byte 1 of key xor seed, each minus the offset and
        // wrapped into 0..255. For example, a byte of 10 with an offset of 30 gives 10 - 30 + 256
        // = 236.
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character is decoded, its
        // key is rotated right by 3 within 8 bits and xored with that decoded character, so every
        // output depends on all earlier characters of the same parity. A key of 1 rotates to 32
        // before that xor.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The interned result is cached, so each slot is decoded only once per class load.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
