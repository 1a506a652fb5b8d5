// Stand-in for the protocol's UI automation models: texts, boxes, grids, borders, sizes and ids that a client draws
// from a backend description. Each field is a property that keeps its value and tells its listeners.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

enum class ControlVisibility { Visible, Hidden, Collapsed }

abstract class BeAbstractText : BeControl() {
  val shortcutIndex: Property<Int> = Property(-1)
}

class BeRichText : BeAbstractText() {
  val text: Property<RdRichText?> = Property(null)
}

enum class ValidationStates { validationPassed, validationWarning, validationError }
enum class ValidationStyle { Border, InnerBorder }
data class ValidationResult(val state: ValidationStates, val message: String? = null)

open class BeControlWithValidationOnProperty : BeControl() {
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Border)
}

class BeTextBox : BeControlWithValidationOnProperty() {
  val text: Property<String> = Property("")
}

/** A drop-down of rendered items; [value] holds the selected one. */
class BeComboBox(val items: List<BeControl>) : BeControlWithValidationOnProperty() {
  val value: Property<Any?> = Property(null)
  override val childControls: List<BeControl> get() = items
}

/** A combo box with an editor of its own: [values] are the rendered items, [selectedIndex] the chosen one. */
class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: ViewableList<BeControl> = ViewableList()
  val selectedIndex: Property<Int> = Property(-1)
  override val childControls: List<BeControl> get() = listOf(editor) + values
}

/** A control that wraps another one with a behaviour (shortcuts, clicks, a border, sizes...). */
open class BeBehaviorControl(val content: BeControl) : BeControl() {
  override val childControls: List<BeControl> get() = listOf(content)
}

/** A grid of rows. */
class BeGrid(val rows: List<BeControl>) : BeControl() {
  override val childControls: List<BeControl> get() = rows
}

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

class BeTreeGridConfiguration {
  val autoScroll: Property<BeScrollSettings> = Property(BeScrollSettings.NONE)
}

class BeTreeGridLine(val content: BeControl? = null) : BeControl() {
  val isSelected: Property<Boolean> = Property(false)
  val children: ViewableList<BeTreeGridLine> = ViewableList()
  override val childControls: List<BeControl> get() = listOfNotNull(content) + children
}

class BeTreeGrid : BeControl() {
  val fakeRoot: BeTreeGridLine = BeTreeGridLine()
  val configuration: BeTreeGridConfiguration = BeTreeGridConfiguration()
  override val childControls: List<BeControl> get() = listOf(fakeRoot)
}

data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

abstract class BeBorder
class BeEmptyBorder : BeBorder()
class BeTitledBorder(val title: String, val indent: Int, val margin: BeMargin) : BeBorder()

abstract class BeControlSize
data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()
object BeControlSizeDefault : BeControlSize()

open class ComponentId
data class UIElementId(val id: String) : ComponentId()

enum class DialogResult { OK, CANCEL, CLOSE }
