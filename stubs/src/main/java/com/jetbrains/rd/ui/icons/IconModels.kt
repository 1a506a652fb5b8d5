// Stand-in for the host platform's icon conversion from the protocol's icon ids.
package com.jetbrains.rd.ui.icons

import com.intellij.icons.NamedIcon
import com.jetbrains.rd.ide.model.IconIdModel
import javax.swing.Icon

fun fromModel(model: IconIdModel): Icon = NamedIcon(model.id)
