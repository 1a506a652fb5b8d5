// Stand-in for the rd protocol models of the backend's actions: what is registered on the frontend, presentations,
// group children and the async update requests/responses.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Signal

/** An action as the frontend registers it: its id, template text, and whether it is a group. */
data class ActionRegistrationModel(val id: String, val text: String?, val isGroup: Boolean)

data class PresentationModel(val text: String?, val description: String?, val enabled: Boolean, val visible: Boolean)

data class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)

data class AsyncActionUpdateRequest(val actionId: String, val place: String)

data class AsyncActionRearrangeRequest(val groupId: String, val place: String, val childIds: List<String>)

data class AsyncActionGroupExpandResponse(
  val presentations: List<ActionIdAndPresentationModel>,
  val children: List<GroupIdAndChildrenModel>,
)

data class ActionTimestampSetModel(val timestamps: Map<String, Long>)

/** The actions part of the protocol: the backend fires the actions the frontend is to register. */
class AsyncActionsModel {
  val registerActions: Signal<List<ActionRegistrationModel>> = Signal()
}
