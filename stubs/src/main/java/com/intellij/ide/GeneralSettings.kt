// Stand-in for the host platform's general IDE settings (an application service).
package com.intellij.ide

import com.intellij.openapi.application.ApplicationManager

open class GeneralSettings {
  /** Whether files are synchronised with the disk when the IDE frame is activated (on by default, as in the host). */
  var isSyncOnFrameActivation: Boolean = true

  companion object {
    @JvmStatic fun getInstance(): GeneralSettings = ApplicationManager.getApplication().getService(GeneralSettings::class.java)
  }
}
