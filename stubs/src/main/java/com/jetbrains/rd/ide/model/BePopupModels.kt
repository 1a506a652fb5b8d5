// Stand-in for the protocol's popup and balloon models: where a client places a backend popup, the popup's state and
// signals, the balloons, rich texts, and the per-client popup model that lists what is shown.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A piece of text with its own foreground (an RGB value) or none. */
data class RdRichString(val text: String, val foreground: Int? = null)
data class RdRichText(val parts: List<RdRichString>)

enum class BeComponentAnchor { TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }

/** Where a balloon stands relative to its point. */
enum class BePosition { Above, Below, AtLeft, AtRight }

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)
data class BePopupRelativePoint(val component: ComponentId, val componentAnchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)

abstract class BePopupPositionContext
class BePopupPositionComponentContext(val point: BePopupRelativePoint) : BePopupPositionContext()
class BePopupPositionDataContextContext : BePopupPositionContext()
class BePopupPositionFocusContext : BePopupPositionContext()
class BePopupPositionActiveWindowContext(val projectId: RdProjectId?) : BePopupPositionContext()
class BePopupPositionScreenPointContext(val x: Int, val y: Int) : BePopupPositionContext()
class BePopupPositionEditorContext(val textControlId: TextControlId, val position: BePosition? = null) : BePopupPositionContext()
class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControlId: TextControlId, val position: BePosition? = null) :
  BePopupPositionContext()
class BePopupPositionEditorGutterContext(val line: Int, val column: Int, val textControlId: TextControlId, val position: BePosition? = null) :
  BePopupPositionContext()

/** A popup as the client sees it: its content, where it stands, its result and its signals. */
open class BeAbstractPopup(val content: BeControl? = null, val context: BePopupPositionContext? = null) : BeControl() {
  val result: Property<DialogResult?> = Property(null)
  val loaded: Signal<Unit> = Signal()
  val resize: Signal<BeControlSize> = Signal()
  /** True while a client's protocol holds the model. */
  @Volatile var isBound: Boolean = false
  override val childControls: List<BeControl> get() = listOfNotNull(content)
}

data class BeBalloonSettings(val title: String?, val fill: Int?, val hideOnClickOutside: Boolean, val fadeoutTime: Long)

class BeBalloon(val control: BeBehaviorControl, val settings: BeBalloonSettings) {
  val context: Property<BePopupPositionContext?> = Property(null)
  val hideWithResult: Signal<Boolean> = Signal()
  val updateLayout: Signal<Unit> = Signal()
}

/** The popups and balloons shown to one client, by id. */
class BePopupUiModel {
  val activePopups: ViewableMap<Int, BeAbstractPopup> = ViewableMap()
  val beBalloons: ViewableMap<Int, BeBalloon> = ViewableMap()
}
