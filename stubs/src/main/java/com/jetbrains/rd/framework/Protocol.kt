// Stand-in for the host platform's reactive protocol framework (com.jetbrains.rd.framework): not served by any registry.
package com.jetbrains.rd.framework

import com.jetbrains.rd.ide.model.PluginManagerModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.SynchronousScheduler

interface IProtocol {
  val name: String
  /** The scheduler the protocol's messages are handled on. */
  val scheduler: IScheduler get() = SynchronousScheduler
  /** How long the protocol lives (for ever when the protocol does not say). */
  val lifetime: Lifetime get() = Lifetime.Eternal
  /** The protocol's plugin manager model (one per protocol). */
  val pluginManagerModel: PluginManagerModel get() = PluginManagerModel.of(this)
}

open class Protocol(
  override val name: String,
  override val scheduler: IScheduler = SynchronousScheduler,
  override val lifetime: Lifetime = Lifetime.Eternal,
) : IProtocol
