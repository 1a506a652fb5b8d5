// Stand-in for fleet's RPC client (fleet.rpc.client): a hook on each outgoing call and its result, and the causality timeout.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request
  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}
}

class RpcCausalityTimeout(message: String, cause: Throwable?) : RuntimeException(message, cause)
