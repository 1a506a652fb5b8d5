package com.jetbrains.rdserver.lux.util

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import java.awt.Rectangle

/** The host's graphics configuration for the client screen [this] describes. */
fun LxGraphicsConfiguration.fromModel(): LuxGraphicsConfiguration = LuxGraphicsConfiguration(Rectangle(x, y, width, height), scale)
