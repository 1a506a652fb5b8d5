package com.intellij.platform.split.connection.t

/** A plugin the host's product runs: [p] describes it for logs, [m] is its id, [n] its name, [t] its version. */
class BackendPluginInfo(private val id: String, private val name: String, private val version: String) {
  fun p(): String = "$name ($id) $version"
  fun m(): String = id
  fun n(): String = name
  fun t(): String = version
}

/**
 * The product the host runs: [m] its product code, [t] its plugins, [n] its name, [b] its build number and [q] the
 * name of its settings folder.
 */
class J(
  private val productCode: String,
  private val plugins: List<BackendPluginInfo>,
  private val productName: String,
  private val buildNumber: String,
  private val settingsFolderName: String,
) {
  fun m(): String = productCode
  fun t(): List<BackendPluginInfo> = plugins
  fun n(): String = productName
  fun b(): String = buildNumber
  fun q(): String = settingsFolderName

  override fun toString() = "$productName ($productCode) $buildNumber"
}
