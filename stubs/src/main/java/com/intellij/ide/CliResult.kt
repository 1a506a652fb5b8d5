// Stand-in for the host platform's result of an external command line.
package com.intellij.ide

data class CliResult(val exitCode: Int, val message: String?) {
  companion object {
    @JvmField val OK = CliResult(0, null)
  }
}
