// Stand-in for the protocol's popup menu models: a menu of items (icon, text, shortcut, kind, priority, children) that a
// client shows, the calls by which it runs or previews an item, and the submenus it asks for.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.ui.icons.IconModel
import com.jetbrains.rd.util.reactive.Property

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

data class RdCustomizableIntentionActionProperties(
  val isShowIcon: Boolean,
  val isSelectable: Boolean,
  val isShowSubmenu: Boolean,
  val tooltipText: String?,
)

abstract class RdPopupWindowContext
class RdDefaultPopupWindowContext : RdPopupWindowContext()

/** A preview of what running a menu item changes. */
abstract class RdIntentionPreviewInfo
data class RdIntentionPreviewHtml(val html: String) : RdIntentionPreviewInfo()

data class RdPopupMenuModelItem(
  val id: Int,
  val icon: IconModel?,
  val selectedIcon: IconModel?,
  val text: RdRichText?,
  val shortcut: RdRichText?,
  val actionId: String?,
  val description: String?,
  val tooltip: String?,
  val isSelected: Boolean,
  val isEnabled: Boolean,
  val hasChildren: Boolean,
  val isSeparator: Boolean,
  val children: List<RdPopupMenuModelItem>,
  val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?,
  val customizableProperties: RdCustomizableIntentionActionProperties?,
)

data class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val version: Int)

class RdPopupSubmenuModel(val title: String?, val isSpeedSearchEnabled: Boolean, val isResizable: Boolean) {
  val items: Property<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val isPrepared: Property<Boolean> = Property(false)
}

/** A client's request to open the submenu of item [expandedItem]; the backend answers by setting [submenu]. */
class RdExpandSubmenuRequest(val expandedItem: Int) {
  val submenu: Property<RdPopupSubmenuModel?> = Property(null)
}

class RdPopupMenuModel(
  initialItems: List<RdPopupMenuModelItem>,
  val context: RdPopupWindowContext,
  val title: String?,
  val isSpeedSearchEnabled: Boolean,
  val isResizable: Boolean,
) {
  val items: Property<RdPopupMenuModelItems?> = Property(if (initialItems.isEmpty()) null else RdPopupMenuModelItems(initialItems, 0, 0))
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val previewItem: RdCall<Int, RdIntentionPreviewInfo?> = RdCall()
  val expandSubmenu: Property<RdExpandSubmenuRequest?> = Property(null)
  val isPrepared: Property<Boolean> = Property(false)
}
