// Stand-in for the host platform's choice of the thread an action's update runs on.
package com.intellij.openapi.actionSystem

enum class ActionUpdateThread { BGT, EDT }
