package com.intellij.platform.split.connection.network.quic

import com.ochafik.lang.jnaerator.runtime.NativeSize
import java.io.IOException

/** Conversions and error codes of the quiche C functions. */
object QuicheCommon {
  /** QUICHE_ERR_DONE: there is no more work to do. */
  private const val QUICHE_ERR_DONE = -1L

  // quiche_error values from -1 on, as quiche.h lists them
  private val errorNames = listOf(
    "DONE", "BUFFER_TOO_SHORT", "UNKNOWN_VERSION", "INVALID_FRAME", "INVALID_PACKET", "INVALID_STATE",
    "INVALID_STREAM_STATE", "INVALID_TRANSPORT_PARAM", "CRYPTO_FAIL", "TLS_FAIL", "FLOW_CONTROL", "STREAM_LIMIT",
    "FINAL_SIZE", "CONGESTION_CONTROL", "STREAM_STOPPED", "STREAM_RESET", "ID_LIMIT", "OUT_OF_IDENTIFIERS", "KEY_UPDATE",
  )

  fun toNativeSize(size: Int): NativeSize = NativeSize(size.toLong())

  fun toBoolean(value: Byte): Boolean = value.toInt() != 0

  fun toByte(value: Boolean): Byte = if (value) 1 else 0

  fun isQuicheErrDone(result: Long): Boolean = result == QUICHE_ERR_DONE

  fun getQuicheErrorName(code: Long): String = errorNames.getOrNull((-code - 1).toInt())?.let { "QUICHE_ERR_$it" } ?: "quiche error $code"

  fun getQuicheErrorName(code: Int): String = getQuicheErrorName(code.toLong())

  /** Throws an [IOException] telling [action] and the error when [result] is a quiche error code. */
  fun assertQuicheError(action: String, result: Long) {
    if (result < 0) throw IOException(action + getQuicheErrorName(result))
  }
}
