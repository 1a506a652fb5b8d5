/*
 * Holds what to launch: client and JRE build IDs and locations, optional endpoints, capability
 * flags and hints, read and written through kotlinx.serialization.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * Properties without defaults, such as the nullable clientVersion, must appear in decoded input;
 * error-level deprecation blocks source use of jreUrl and jreVersion, but both stay serialized.
 */
@Serializable
internal data class LaunchConfig(
  val clientBuildId: String,
  val jreBuildId: String,
  val clientLink: Endpoint? = null,
  val jreLink: Endpoint? = null,
  val clientUrl: String,
  @Deprecated(message = "Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val jreUrl: String,

  val clientVersion: String?,
  @Deprecated(message = "Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreVersion: String?,

  val extras: ExtraInfo? = null,
  val components: List<Endpoint>,
  val optionalLink: Endpoint? = null,

  val platform: ExtraOptions? = null,

  val flags: Set<Capability>,

  val compatibleHint: String? = null,
  val description: String? = null,

  val fallbackLink: Endpoint? = null,
)
