// Stand-in for the host platform's editor: shows a document in a component, carrying user data.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder
import javax.swing.JComponent

interface Editor : UserDataHolder {
  val document: Document
  val project: Project?
  val contentComponent: JComponent
}
