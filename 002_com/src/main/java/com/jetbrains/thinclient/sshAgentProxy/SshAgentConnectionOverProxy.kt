/*
 * Adapts an agent proxy to the host's agent requests: listing identities maps each proxy identity
 * to its key blob and comment, and signing passes the public key and payload straight through.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the host's agent requests from an SSH agent reached through [proxy]. */
internal class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshKeyIdentity> =
    proxy.identities.map { SshKeyIdentity(it.blob, it.comment) }

  override fun sign(arg: SignRequestArg): SignRequestResult {
    val signature = proxy.sign(arg.serializedPublicKey, arg.payload)
    // A null and a zero-length signature both count as failure, so the host gets a failure result
    // instead of an empty signature.
    return if (signature == null || signature.isEmpty()) FailureSignRequestResult("the agent did not sign")
    else SuccessSignRequestResult(signature)
  }
}
