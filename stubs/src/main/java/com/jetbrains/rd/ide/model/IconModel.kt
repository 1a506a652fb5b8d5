// Stand-in for the protocol's icon model: the same model as the rd UI's icon model.
package com.jetbrains.rd.ide.model

typealias IconModel = com.jetbrains.rd.ui.icons.IconModel
