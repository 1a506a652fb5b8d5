/*
 * Forwards a rearrange request to the host's rearrangeActions, returning a group expansion
 * response or null unchanged.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest

internal suspend fun BackendAsyncActionHost.bindWithModelRearrange(
  request: AsyncActionRearrangeRequest
): AsyncActionGroupExpandResponse? = rearrangeActions(request)
