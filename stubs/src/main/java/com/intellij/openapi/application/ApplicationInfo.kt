// Stand-in for the host platform's application info: the product's name, version and build time.
package com.intellij.openapi.application

import java.util.Calendar

abstract class ApplicationInfo {
  abstract fun getFullApplicationName(): String
  abstract fun getVersionName(): String
  abstract fun getBuildTime(): Calendar

  companion object {
    /** The application's info (the stand-in host's is the shadow instance of ApplicationInfoImpl). */
    @JvmStatic fun getInstance(): ApplicationInfo = com.intellij.openapi.application.impl.ApplicationInfoImpl.getShadowInstance()
  }
}
