// Stand-in for the protocol's generated model of a session's users (com.jetbrains.codeWithMe.model): the users and
// their properties, who follows whom, and the following requests both sides send.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** A request that [userId] follow the requester; [force] asks without leaving the choice to the user. */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

/** The followers of [fromUser] now follow [toUser]. */
data class RdUserFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

class UserModel {
  val users = ViewableMap<RdUserId, RdUserModel>()
  val userProperties = ViewableMap<RdUserId, RdUserProperties>()
  val followers = ViewableList<RdUserId>()
  val follow: IProperty<RdUserId?> = Property(null)
  val followingRequest = Signal<RdUserFollowingRequest>()
  val stopFollowingRequest = Signal<RdUserId>()
  val followingRetarget = Signal<RdUserFollowingRetarget>()
  val jumpTo = Signal<RdUserId>()
}
