// Stand-in for the protocol's generated user models (com.jetbrains.codeWithMe.model): a session user, its id and
// its live properties.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

data class RdUserId(val clientIdValue: String)

data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

class RdUserProperties {
  val connected: IProperty<Boolean> = Property(false)
}
