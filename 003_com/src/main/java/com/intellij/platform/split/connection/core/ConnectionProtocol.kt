package com.intellij.platform.split.connection.core

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.RdId

/** A connection's protocol: finds its bound entities by id. */
interface ConnectionProtocol : IProtocol {
  fun tryGetById(id: RdId): IRdDynamic?
}
