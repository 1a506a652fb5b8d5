// Stand-in for the protocol's generated SSH agent proxy model classes.
package com.jetbrains.codeWithMe.model

data class SshRequesterProcessInfo(val pid: Long?, val commandLine: String?, val executable: String? = null, val processTree: String? = null) {
  val fullCommandLine: String? get() = commandLine
}

data class SshKeyIdentity(val serializedPublicKey: ByteArray, val keyComment: ByteArray)

data class RequestIdentitiesArg(val requesterProcessInfo: SshRequesterProcessInfo?) {
  /** The requesting process, or one of which nothing is known. */
  val requesterProcess: SshRequesterProcessInfo get() = requesterProcessInfo ?: SshRequesterProcessInfo(null, null)
}

class SignRequestArg(
  val serializedPublicKey: ByteArray,
  val payload: ByteArray,
  val flags: UInt,
  val requesterProcessInfo: SshRequesterProcessInfo?,
  val hostName: String?,
) {
  /** The requesting process, or one of which nothing is known. */
  val requesterProcess: SshRequesterProcessInfo get() = requesterProcessInfo ?: SshRequesterProcessInfo(null, null)
}

sealed class SignRequestResult
class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()
class FailureSignRequestResult(val reason: String? = null) : SignRequestResult()

/** The client's side of SSH agent forwarding: whether it is on, and the agent calls the host makes. */
class SshAgentProxyModel {
  val enabled: com.jetbrains.rd.util.reactive.Property<Boolean> = com.jetbrains.rd.util.reactive.Property(false)
  val requestIdentities: com.jetbrains.rd.framework.impl.RdCall<RequestIdentitiesArg, List<SshKeyIdentity>> = com.jetbrains.rd.framework.impl.RdCall()
  val signRequest: com.jetbrains.rd.framework.impl.RdCall<SignRequestArg, SignRequestResult> = com.jetbrains.rd.framework.impl.RdCall()
}

private val sshAgentProxyModels = java.util.WeakHashMap<com.jetbrains.rd.framework.IProtocol, SshAgentProxyModel>()

val com.jetbrains.rd.framework.IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = synchronized(sshAgentProxyModels) { sshAgentProxyModels.getOrPut(this) { SshAgentProxyModel() } }
