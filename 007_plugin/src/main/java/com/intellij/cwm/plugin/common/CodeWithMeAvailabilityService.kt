package com.intellij.cwm.plugin.common

/** Whether sessions can be shared from this IDE: not when the system property `cwm.disabled` turns them off. */
object CodeWithMeAvailabilityService {
  @JvmStatic
  fun isAvailable(): Boolean = !java.lang.Boolean.getBoolean("cwm.disabled")
}
