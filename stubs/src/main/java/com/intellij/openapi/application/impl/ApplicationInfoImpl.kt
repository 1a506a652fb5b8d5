// Stand-in for the host platform's application info: values given by system properties
// (idea.app.name, idea.app.version, idea.app.eap), the build time is when this info was made.
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.ex.ApplicationInfoEx
import java.util.Calendar

class ApplicationInfoImpl(
  private val fullName: String = System.getProperty("idea.app.name", ""),
  private val versionName: String = System.getProperty("idea.app.version", ""),
  override val isEAP: Boolean = System.getProperty("idea.app.eap").toBoolean(),
  private val buildTime: Calendar = Calendar.getInstance(),
  private val majorReleaseBuildDate: Calendar = buildTime,
) : ApplicationInfoEx() {
  override fun getFullApplicationName(): String = fullName
  override fun getVersionName(): String = versionName
  override fun getBuildTime(): Calendar = buildTime
  override fun getMajorReleaseBuildDate(): Calendar = majorReleaseBuildDate

  companion object {
    @Volatile private var shadow: ApplicationInfoImpl? = null

    @JvmStatic
    fun getShadowInstance(): ApplicationInfoEx = shadow ?: synchronized(this) { shadow ?: ApplicationInfoImpl().also { shadow = it } }
  }
}
