/*
 * Forwards an action update request to the host's getChildren, returning its registration list or
 * null unchanged.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

internal suspend fun BackendAsyncActionHost.bindWithModelChildren(
  request: AsyncActionUpdateRequest
): List<ActionRegistrationModel>? = getChildren(request)
