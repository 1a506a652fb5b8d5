// Stand-in for the host platform's reactive protocol framework (com.jetbrains.rd.framework): not served by any registry.
package com.jetbrains.rd.framework

interface IProtocol {
  val name: String
}

open class Protocol(override val name: String) : IProtocol
