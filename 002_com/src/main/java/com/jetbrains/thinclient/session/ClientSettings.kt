package com.jetbrains.thinclient.session

/** Facts about this client build. */
object ClientSettings {
  /** The client's version, from its build's manifest; fails when the build carries none. */
  fun clientVersion(): String =
    ClientSettings::class.java.`package`?.implementationVersion ?: error("The client build carries no version")
}
