// Stand-in for the host platform's extended application info (adds the EAP flag).
package com.intellij.openapi.application.ex

import com.intellij.openapi.application.ApplicationInfo
import java.util.Calendar

abstract class ApplicationInfoEx : ApplicationInfo() {
  abstract val isEAP: Boolean

  /** The build date of the major release this build belongs to. */
  abstract fun getMajorReleaseBuildDate(): Calendar

  /** The id of the subscription form, if the product has one (property `idea.subscription.form.id`). */
  open fun getSubscriptionFormId(): String? = System.getProperty("idea.subscription.form.id")

  /** Whether the product shows subscription tips (property `idea.subscription.tips`). */
  open fun areSubscriptionTipsAvailable(): Boolean = System.getProperty("idea.subscription.tips").toBoolean()
}
