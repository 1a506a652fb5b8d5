package com.jetbrains.rdserver.toolWindow

/** The backend tool window host's markers: present while the host serves backend tool windows. */
internal object BackendToolWindowHost {
  private val marker = Any()

  fun token(): Any? = marker

  fun flowMarker(): Any? = marker
}
