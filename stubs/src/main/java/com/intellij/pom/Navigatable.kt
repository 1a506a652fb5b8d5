// Stand-in for the host platform's navigatable: something the IDE can navigate to.
package com.intellij.pom

interface Navigatable {
  fun navigate(requestFocus: Boolean)
  fun canNavigate(): Boolean = true
  fun canNavigateToSource(): Boolean = canNavigate()
}
