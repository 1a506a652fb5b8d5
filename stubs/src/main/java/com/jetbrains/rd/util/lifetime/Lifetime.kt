// Stand-in for the host platform's reactive framework lifetimes (com.jetbrains.rd.util.lifetime):
// a lifetime runs its termination actions, newest first, when it is terminated; nested lifetimes end with their parent.
package com.jetbrains.rd.util.lifetime

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.cancel

enum class LifetimeStatus { Alive, Canceling, Terminating, Terminated }

sealed class Lifetime {
  abstract val status: LifetimeStatus

  val isAlive: Boolean get() = status == LifetimeStatus.Alive

  abstract fun onTerminationIfAlive(action: () -> Unit): Boolean

  fun onTermination(action: () -> Unit) {
    if (!onTerminationIfAlive(action)) action()
  }

  fun onTermination(closeable: AutoCloseable) = onTermination { closeable.close() }

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  fun createNested(atomicAction: (LifetimeDefinition) -> Unit): LifetimeDefinition =
    createNested().also { atomicAction(it) }

  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (!isAlive) return null
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    if (!isAlive) throw java.util.concurrent.CancellationException("Lifetime is not alive")
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  fun <T> executeIfAlive(action: () -> T): T? = if (isAlive) action() else null

  infix fun intersect(other: Lifetime): LifetimeDefinition = intersection(this, other)

  /** A scope cancelled when this lifetime ends (one per lifetime). */
  val coroutineScope: kotlinx.coroutines.CoroutineScope by lazy {
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default).also { scope ->
      onTermination { scope.cancel() }
    }
  }

  companion object {
    // built without LifetimeDefinition's companion, which is not yet set up when a LifetimeDefinition is made first
    @JvmStatic val Eternal: Lifetime = LifetimeDefinition().also { it.eternal = true }
    @JvmStatic val Terminated: Lifetime = LifetimeDefinition().also { it.terminate() }

    fun intersection(vararg lifetimes: Lifetime): LifetimeDefinition {
      val res = LifetimeDefinition()
      for (lt in lifetimes) lt.onTermination { res.terminate() }
      return res
    }
  }
}

class LifetimeDefinition() : Lifetime() {
  private val actions = CopyOnWriteArrayList<() -> Unit>()
  internal var eternal = false
  @Volatile override var status: LifetimeStatus = LifetimeStatus.Alive
    private set

  constructor(parent: Lifetime) : this() {
    if (!parent.onTerminationIfAlive { terminate() }) terminate()
  }

  val lifetime: Lifetime get() = this

  override fun onTerminationIfAlive(action: () -> Unit): Boolean {
    if (eternal) return true
    synchronized(this) {
      if (status != LifetimeStatus.Alive) return false
      actions.add(action)
      return true
    }
  }

  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean {
    if (eternal) return false
    synchronized(this) {
      if (status != LifetimeStatus.Alive) return false
      status = LifetimeStatus.Terminating
    }
    for (action in actions.reversed()) {
      try { action() } catch (e: Throwable) { e.printStackTrace() }
    }
    actions.clear()
    status = LifetimeStatus.Terminated
    return true
  }

  companion object {
    internal fun eternal(): LifetimeDefinition = LifetimeDefinition().also { it.eternal = true }
  }
}

val Lifetime.isAlive: Boolean get() = status == LifetimeStatus.Alive
val Lifetime.isNotAlive: Boolean get() = !isAlive

fun Lifetime.waitTermination() { while (isAlive) Thread.sleep(10) }

/** Each next() ends the previous lifetime and starts a new one nested in the parent. */
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition = LifetimeDefinition.eternal().let { LifetimeDefinition().also { it.terminate() } }

  fun next(): LifetimeDefinition {
    current.terminate()
    current = parent.createNested()
    return current
  }

  fun terminateCurrent() { current.terminate() }

  fun isTerminated(): Boolean = current.isNotAlive
}

/** The lifetime that ends when either ends (the member does the work; this form is what callers import). */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
infix fun Lifetime.intersect(other: Lifetime): LifetimeDefinition = Lifetime.intersection(this, other)
