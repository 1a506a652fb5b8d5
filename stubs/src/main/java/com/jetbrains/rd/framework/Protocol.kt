// Stand-in for the host platform's reactive protocol framework (com.jetbrains.rd.framework): not served by any registry.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.SynchronousScheduler

interface IProtocol {
  val name: String
  /** The scheduler the protocol's messages are handled on. */
  val scheduler: IScheduler get() = SynchronousScheduler
}

open class Protocol(override val name: String, override val scheduler: IScheduler = SynchronousScheduler) : IProtocol
