package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * Session configuration.
 */
@Serializable
public data class SessionConfig(
    public val name: String,

    public val title: String,

    public val mode: ConnectionMode,

    public val description: String? = null,

    public val alias: String? = null,

    public val source: Endpoint,

    public val target: Endpoint,

    public val enabled: Boolean = false,

    public val items: List<Endpoint>? = null,

    public val fallback: Endpoint? = null,

    public val options: ExtraOptions? = null,

    public val flags: Set<Capability>? = null,

    public val primary: Boolean? = null,

    public val label: String? = null,

    public val properties: Map<String, String>? = null,

    public val comment: String? = null,

    public val active: Boolean? = null
)
