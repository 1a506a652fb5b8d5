/*
 * Declares four suspend handlers that a client's asynchronous action requests reach: listing a
 * group's children, expanding it, rearranging it and updating one action's presentation. Each
 * handler may return null.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel

/** Answers a client's asynchronous action requests (bound to the protocol by the `bindWithModel*` calls). */
interface BackendAsyncActionHost {
  suspend fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel>?
  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse?
  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse?
  suspend fun updateAction(request: AsyncActionUpdateRequest): PresentationModel?
}
