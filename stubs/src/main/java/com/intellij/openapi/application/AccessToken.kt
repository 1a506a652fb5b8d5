// Stand-in for the host platform's access token: a section that is left by closing the token.
package com.intellij.openapi.application

abstract class AccessToken : AutoCloseable {
  abstract fun finish()
  override fun close() = finish()
}
