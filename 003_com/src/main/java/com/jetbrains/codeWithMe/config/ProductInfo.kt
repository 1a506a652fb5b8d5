/*
 * Holds a serializable product description: name, version, download URLs, supported capabilities,
 * and optional client components, JRE build and platform.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * Only components, jreBuild and platform have defaults, so only those may be absent from input;
 * clientUrl and jreUrl are still deserialized but cannot be referenced from Kotlin code.
 */
@Serializable
data class ProductInfo(
  val name: String,
  val version: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientUrl: String,
  val description: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreUrl: String?,
  val modules: Set<Capability>,
  val components: List<ClientComponent>? = null,
  val jreBuild: String? = null,
  val platform: String? = null

) {
  companion object
}
