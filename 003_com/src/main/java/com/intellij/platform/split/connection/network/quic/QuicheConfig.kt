package com.intellij.platform.split.connection.network.quic

import com.sun.jna.Pointer
import java.io.IOException
import java.time.Duration

/** A quiche configuration (quiche_config) for a client connection. */
class QuicheConfig {
  val pointer: Pointer = Quiche.library.quiche_config_new(Quiche.PROTOCOL_VERSION)
                         ?: throw IOException("quiche_config_new")

  /** The idle timeout, and flow-control limits that let one bidirectional stream carry the connection's frames. */
  fun setCommonSensibleOptions(idleTimeout: Duration) {
    val library = Quiche.library
    library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    library.quiche_config_set_initial_max_data(pointer, MAX_DATA)
    library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, MAX_STREAM_DATA)
    library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, MAX_STREAM_DATA)
    library.quiche_config_set_initial_max_streams_bidi(pointer, MAX_STREAMS)
  }

  /** The application protocols offered in the handshake (ALPN), in their wire form: each prefixed by its length. */
  fun setSupportedProtocols(vararg protocols: String) {
    val wire = protocols.flatMap { protocol ->
      val bytes = protocol.toByteArray(Charsets.US_ASCII)
      listOf(bytes.size.toByte()) + bytes.toList()
    }.toByteArray()
    val result = Quiche.library.quiche_config_set_application_protos(pointer, wire, QuicheCommon.toNativeSize(wire.size))
    QuicheCommon.assertQuicheError("quiche_config_set_application_protos: ", result.toLong())
  }

  private companion object {
    const val MAX_DATA = 10L * 1024 * 1024
    const val MAX_STREAM_DATA = 1024L * 1024
    const val MAX_STREAMS = 16L
  }
}
