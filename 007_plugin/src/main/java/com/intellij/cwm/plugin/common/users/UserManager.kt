package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/**
 * The session's users as one side of the session sees them: who is connected, who I am, whom I follow (the lead)
 * and who follows me.
 */
abstract class UserManager(val project: Project) : LifetimedService() {
  private val myConnectableUsers = ViewableMap<RdUserId, ConnectableUser>()

  /** Users of the session, each with its connected flag. */
  val connectableUsers: IViewableMap<RdUserId, ConnectableUser>
    get() = myConnectableUsers

  protected val followersList = ViewableList<RdUserModel>()

  /** The users who follow this side's user. */
  val followers: ViewableList<RdUserModel>
    get() = followersList

  protected val meProperty = Property<RdUserModel?>(null)
  val me: IPropertyView<RdUserModel?>
    get() = meProperty

  protected val leadProperty = Property<RdUserModel?>(null)

  /** The user this side's user follows, if any. */
  val lead: IPropertyView<RdUserModel?>
    get() = leadProperty

  /** The lead before the last change of following. */
  protected var recentLead: IPropertyView<RdUserModel?> = Property(null)

  protected val sessionEnabledProperty = Property(false)
  val sessionEnabled: IPropertyView<Boolean>
    get() = sessionEnabledProperty

  open val cwmActionsAllowed: Boolean get() = true

  /** Adds the user while [lifetime] lasts; the local client's user is "me". */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    val connectable = ConnectableUser(user, Property(true))
    myConnectableUsers[user.userId] = connectable
    if (user.userId.clientIdValue == ClientId.localId.value) meProperty.value = user
    lifetime.onTermination {
      if (myConnectableUsers[user.userId] === connectable) myConnectableUsers.remove(user.userId)
      if (meProperty.value == user) meProperty.value = null
      if (leadProperty.value == user) leadProperty.value = null
    }
  }

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  abstract fun getUserById(id: RdUserId): RdUserModel?
  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** The actions offered on another user: jump to them, follow them or stop following them. */
  open fun createUserActions(user: RdUserModel): List<AnAction> {
    if (!cwmActionsAllowed || user == me.value) return emptyList()
    return listOf(
      object : AnAction() {
        override fun actionPerformed(e: AnActionEvent) = jumpTo(user)
      },
      object : AnAction() {
        override fun actionPerformed(e: AnActionEvent) = if (lead.value == user) stopFollowing() else startFollowing(user)
      },
    )
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): UserManager = project.service()
  }
}
