// Stand-in for the protocol's UI automation models (controls a client draws from a backend description).
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

open class BeControl

open class BeLabel(text: String) : BeControl() {
  val text: Property<String> = Property(text)
}
