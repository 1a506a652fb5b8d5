// Stand-in for the host platform's ApplicationManagerEx: whether the IDE runs inside an integration test, as the
// system property `idea.is.integration.test` says.
package com.intellij.openapi.application.ex

object ApplicationManagerEx {
  @JvmStatic fun isInIntegrationTest(): Boolean = System.getProperty("idea.is.integration.test").toBoolean()
}
