package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URI

// The value types the connection configuration classes hold (the project's own missing classes).

/** Writes a [URI] as its string form. */
object UriSerializer : KSerializer<URI> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}

/** A place to download from or connect to. */
@Serializable
data class Endpoint(val url: String)

/** A feature flag of a client or session. */
@Serializable
data class Capability(val id: String)

/** A component the client brings. */
@Serializable
data class ClientComponent(val id: String)

@Serializable
data class Credentials(val user: String? = null, val secret: String? = null)

@Serializable
data class ExtraInfo(val values: Map<String, String> = emptyMap())

@Serializable
data class ExtraOptions(val values: Map<String, String> = emptyMap())

@Serializable
data class ConnectionMode(val id: String)
