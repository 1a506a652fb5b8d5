/*
 * Holds a ready Protocol and returns that same instance, typed as IProtocol, on each invocation;
 * it opens no connection.
 */
package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

private class RdTransportFactoryClient(
  private val protocol: Protocol,
) {
  suspend operator fun invoke(): IProtocol {
    return protocol
  }
}
