/*
 * Forwards an action update request to the host's updateAction, returning its presentation model
 * or null unchanged.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel

internal suspend fun BackendAsyncActionHost.bindWithModelUpdateAction(
  request: AsyncActionUpdateRequest
): PresentationModel? = updateAction(request)
