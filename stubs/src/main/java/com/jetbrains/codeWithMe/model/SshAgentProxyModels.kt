// Stand-in for the protocol's generated SSH agent proxy model classes.
package com.jetbrains.codeWithMe.model

data class SshRequesterProcessInfo(val pid: Long?, val commandLine: String?)

data class SshKeyIdentity(val serializedPublicKey: ByteArray, val keyComment: ByteArray)

data class RequestIdentitiesArg(val requesterProcessInfo: SshRequesterProcessInfo?)

class SignRequestArg(
  val serializedPublicKey: ByteArray,
  val payload: ByteArray,
  val flags: UInt,
  val requesterProcessInfo: SshRequesterProcessInfo?,
  val hostName: String?,
)

sealed class SignRequestResult
class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()
class FailureSignRequestResult(val reason: String?) : SignRequestResult()
