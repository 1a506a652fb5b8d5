package com.jetbrains.thinclient.sshAgentProxy

/** Which agent answers the host's agent requests: the user's local agent, or an isolated one holding a given key. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long an approval holds: for the whole session, or for this one request. */
enum class ProvideAccessType { AllowForSession, AllowForThisRequest }

/** How agent requests are answered: the forwarding type and, for a specified key, the key file. */
class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var keyPath: String = "",
  var autodetectedKeyPath: String? = null,
) {
  /** The key file the user gave. */
  val filePath: String get() = keyPath

  /** The key file to use: the one the user gave, else the one found. */
  val resolvedKeyPath: String get() = keyPath.ifBlank { autodetectedKeyPath.orEmpty() }

  fun copy(): ConnectionParams = ConnectionParams(forwardingType, keyPath, autodetectedKeyPath)

  override fun toString() = "ConnectionParams($forwardingType, keyPath=$keyPath, autodetected=$autodetectedKeyPath)"
}
