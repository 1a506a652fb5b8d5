package com.jetbrains.rdserver.requests

import com.jetbrains.rd.ide.requests.ChangeScope

/**
 * Executes one kind of request sent by a client, within the change scope the request's patch collects.
 */
interface BackendRdRequestProcessor<T : Any> {
  suspend fun execute(context: RequestExecutionContext, changeScope: ChangeScope, request: T)
  fun getDescription(): String
}
