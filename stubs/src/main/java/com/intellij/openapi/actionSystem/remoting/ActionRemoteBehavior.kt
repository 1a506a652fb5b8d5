// Stand-in for the host platform's remote-behaviour markers of actions (where an action runs in split mode).
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated, Disabled }

interface ActionRemoteBehaviorSpecification {
  val behavior: ActionRemoteBehavior?
}

interface ActionWithMergeId {
  val mergeId: String?
}
