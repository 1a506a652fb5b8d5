// Stand-in for the host platform's rd constants: characters a user name may not hold (control characters).
package com.jetbrains.rd.platform

object RdConstants {
  @JvmField val notAllowedNameCharactersRegex: Regex = Regex("\\p{Cntrl}")
}
