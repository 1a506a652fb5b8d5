// Stand-in for the host platform's AppMode: how the IDE process was started (here set by a system property
// or by the launcher stand-in).
package com.intellij.idea

object AppMode {
  @Volatile private var remoteDevHost: Boolean = System.getProperty("idea.remote.dev.host").toBoolean()

  @JvmStatic fun isRemoteDevHost(): Boolean = remoteDevHost

  @JvmStatic fun setRemoteDevHost(value: Boolean) { remoteDevHost = value }
}
