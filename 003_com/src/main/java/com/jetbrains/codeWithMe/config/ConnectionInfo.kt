/*
 * Holds one connection's settings as an immutable serializable record; both URIs go through
 * UriSerializer.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable
import java.net.URI

/**
 * Fields without defaults (name, serverUri, relayUri, capabilities, services) must appear when
 * decoding, while each nullable field becomes null if absent.
 */
@Serializable
data class ConnectionInfo(
    val name: String,
    val label: String? = null,
    @Serializable(with = UriSerializer::class) val serverUri: URI,
    @Serializable(with = UriSerializer::class) val relayUri: URI,
    val credentials: Credentials? = null,
    val capabilities: Set<Capability>,
    val token: String? = null,
    val services: List<ClientComponent>,
    val port: Int? = null,
    val proxy: Endpoint? = null
)
