// Stand-in for the host platform's drag and drop support: actions, the bean a drag starts with, events and native drops.
package com.intellij.ide.dnd

import java.awt.datatransfer.Transferable

enum class DnDAction { ADD, COPY, MOVE, LINK }

class DnDDragStartBean(val attachedObject: Any)

interface DnDEvent {
  val attachedObject: Any?
}

/** A target that accepts drops from outside the IDE. */
interface DnDNativeTarget {
  /** What a native drop carries. */
  class EventInfo(val transferable: Transferable)
}
