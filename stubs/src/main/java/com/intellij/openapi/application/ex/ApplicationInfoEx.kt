// Stand-in for the host platform's extended application info (adds the EAP flag).
package com.intellij.openapi.application.ex

import com.intellij.openapi.application.ApplicationInfo

abstract class ApplicationInfoEx : ApplicationInfo() {
  abstract val isEAP: Boolean
}
