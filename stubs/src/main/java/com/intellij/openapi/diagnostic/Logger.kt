// Stand-in for the host platform's logger (com.intellij.openapi.diagnostic): writes to stderr.
package com.intellij.openapi.diagnostic

open class Logger(private val category: String) {
  /**
   * Debug and trace switch on for all categories at once through debugEnabled, while the host
   * platform's logger enables them per category.
   */
  open val isDebugEnabled: Boolean get() = debugEnabled
  open val isTraceEnabled: Boolean get() = debugEnabled

  private fun write(level: String, message: Any?, t: Throwable? = null) {
    System.err.println("[$level] $category: ${message ?: ""}")
    t?.printStackTrace()
  }

  open fun trace(message: String?) { if (isTraceEnabled) write("TRACE", message) }
  open fun trace(t: Throwable) { if (isTraceEnabled) write("TRACE", t.message, t) }
  open fun debug(message: String?) { if (isDebugEnabled) write("DEBUG", message) }
  open fun debug(message: String?, t: Throwable?) { if (isDebugEnabled) write("DEBUG", message, t) }
  open fun debug(t: Throwable?) { if (isDebugEnabled) write("DEBUG", t?.message, t) }
  open fun info(message: String?) = write("INFO", message)
  open fun info(message: String?, t: Throwable?) = write("INFO", message, t)
  open fun info(t: Throwable) = write("INFO", t.message, t)
  open fun warn(message: String?) = write("WARN", message)
  open fun warn(message: String?, t: Throwable?) = write("WARN", message, t)
  open fun warn(t: Throwable) = write("WARN", t.message, t)
  open fun error(message: String?) = write("ERROR", message)
  open fun error(message: String?, t: Throwable?) = write("ERROR", message, t)
  open fun error(t: Throwable) = write("ERROR", t.message, t)
  /**
   * The details are dropped here, while the platform attaches them to the logged error.
   */
  open fun error(message: String?, vararg details: String) = write("ERROR", message)

  companion object {
    /** Turned on by the system property `debug.log`. */
    var debugEnabled: Boolean = System.getProperty("debug.log") != null

    @JvmStatic fun getInstance(category: String): Logger = Logger(category)
    @JvmStatic fun getInstance(cls: Class<*>): Logger = Logger("#" + cls.name)
  }
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

fun logger(category: String): Logger = Logger.getInstance(category)

inline fun Logger.debug(e: Throwable? = null, lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage(), e)
}

inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}

inline fun Logger.runAndLogException(runnable: () -> Unit) {
  try { runnable() } catch (e: Throwable) { error(e) }
}

inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)
