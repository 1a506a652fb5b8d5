package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePosition
import com.jetbrains.rdserver.editors.BackendEditorHost
import java.awt.Dimension

/** Says where a client places a backend popup or balloon that the backend shows at a point. */
object BeBackendContextProvider {
  /**
   * A point in an editor the client shows becomes an anchor at the editor's position there; any other point stays a
   * point on the screen.
   */
  fun getPointContext(session: ClientAppSession, point: RelativePoint, size: Dimension? = null,
                      position: BePosition? = null): BePopupPositionContext? {
    val component = point.originalComponent
    if (component is EditorComponentImpl) {
      val editor = component.editor
      val textControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return null
      val logical = editor.xyToLogicalPosition(point.originalPoint)
      return BePopupPositionEditorAnchorContext(BeEditorAnchor(logical.line, logical.column, logical.leansForward), textControlId, position)
    }
    val screenPoint = point.screenPoint
    return BePopupPositionScreenPointContext(screenPoint.x, screenPoint.y)
  }
}
