/*
 * Forwards an action update request to the host's expandGroup, returning its group expansion
 * response or null unchanged.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

internal suspend fun BackendAsyncActionHost.bindWithModelExpandGroup(
  request: AsyncActionUpdateRequest
): AsyncActionGroupExpandResponse? = expandGroup(request)
