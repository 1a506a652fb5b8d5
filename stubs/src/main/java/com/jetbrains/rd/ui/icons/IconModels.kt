// Stand-in for the rd UI's icon models: an icon sent to a client as its size and class name, and an icon
// taken back from the protocol's icon id.
package com.jetbrains.rd.ui.icons

import com.intellij.icons.NamedIcon
import com.jetbrains.rd.ide.model.IconIdModel
import javax.swing.Icon

data class IconModel(val className: String, val width: Int, val height: Int)

fun Icon.toModel(): IconModel = IconModel(javaClass.name, iconWidth, iconHeight)

fun fromModel(model: IconIdModel): Icon = NamedIcon(model.id)
