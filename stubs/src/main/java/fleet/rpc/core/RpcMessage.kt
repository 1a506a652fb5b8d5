// Stand-in for fleet's RPC (fleet.rpc.core): the messages of a call, each with a map of meta data.
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed class RpcMessage {
  abstract val meta: Map<String, JsonElement>

  data class CallRequest(val requestId: String, val displayName: String, override val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()

  data class CallResult(val requestId: String, val result: JsonElement?, override val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()
}
