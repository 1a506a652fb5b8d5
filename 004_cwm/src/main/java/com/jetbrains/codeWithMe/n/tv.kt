package com.jetbrains.codeWithMe.n

/** A connected client's description: its product and version, and the signed-in user's subject ([k]), if any. */
data class tv(val productCode: String, val version: String, private val userSubject: String?) {
  fun k(): String? = userSubject
}
