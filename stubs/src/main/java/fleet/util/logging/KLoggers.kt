// Stand-in for fleet (fleet.util.logging): a named logger over the host logger.
package fleet.util.logging

import com.intellij.openapi.diagnostic.Logger
import kotlin.reflect.KClass

class KLogger(private val delegate: Logger) {
  val isTraceEnabled: Boolean get() = delegate.isTraceEnabled
  val isWarnEnabled: Boolean get() = true
  fun trace(message: String) = delegate.trace(message)
  fun warn(t: Throwable?, message: String) = delegate.warn(message, t)
}

object KLoggers {
  fun logger(owner: KClass<*>): KLogger = KLogger(Logger.getInstance(owner.java))
}
