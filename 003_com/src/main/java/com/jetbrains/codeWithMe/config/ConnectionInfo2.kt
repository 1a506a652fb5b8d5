package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * Контейнер данных для подключения
 */
@Serializable
data class ConnectionInfo2(
    val host: String,
    val username: String? = null,
    val token: String? = null,
    val password: String? = null,
    val projectId: String? = null,
    val projectName: String? = null,
)
