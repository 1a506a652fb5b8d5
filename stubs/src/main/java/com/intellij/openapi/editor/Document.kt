// Stand-in for the host platform's document: the text of a file being edited, carrying user data.
package com.intellij.openapi.editor

import com.intellij.openapi.util.UserDataHolder

interface Document : UserDataHolder {
  val text: String
  val textLength: Int get() = text.length
}
