// Stand-in for the host platform's status text: the text a component shows when it is empty.
package com.intellij.util.ui

open class StatusText {
  var text: String = ""
}
